/*
 * Message kinds; UNKNOWN is what MsgTypeConvert returns for a stored name it does not recognize.
 */
package cn.galsalor.protocol.cluster

enum class MsgType {
    UNKNOWN,
    TEXT,
    IMAGE,
    FILE
}
