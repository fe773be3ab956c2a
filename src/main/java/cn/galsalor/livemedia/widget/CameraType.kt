/*
 * Tells whether a camera is built into the device or external.
 */
package cn.galsalor.livemedia.widget

enum class CameraType {
    BUILT_IN,
    EXTERNAL
}
