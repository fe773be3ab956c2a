package com.galsalor.screenrecoder.aidl

/**
 * What the recording service records with: codecType 1 is ImageEncoder, any other MediaEncoder.
 */
class ScreenRecoderConfig {
    var codecType = 1
    var width = 0
    var height = 0
    var dpi = 0
    var framebit = 0
    var framerate = 0
    var video_fps = 0
}
