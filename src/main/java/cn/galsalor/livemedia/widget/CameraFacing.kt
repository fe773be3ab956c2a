/*
 * The direction a camera faces, either front or back.
 */
package cn.galsalor.livemedia.widget

enum class CameraFacing {
    FRONT,
    BACK
}
