/*
 * Room roles with their byte values: student is 1, lecturer is 3.
 */
package cn.galsalor.protocol.liveroom

enum class RoomIdentity(val value: Byte) {
    STUDENT(1),
    LECTURER(3)
}
