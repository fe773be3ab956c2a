/*
 * Contract for a screen recorder. init supplies a MediaProjection or DisplayManager together with
 * the screen width, height and dpi. Setters configure bit rate, frame rates, save path and
 * callback, and startRecoder and stopRecoder run the recording.
 */
package com.galsalor.screenrecoder.codec.recoder

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.projection.MediaProjection

interface IScreenRecoder {

    fun init(projection: MediaProjection?, displayManager: DisplayManager?, screen_width: Int, screen_height: Int, screen_dpi: Int)

    fun startRecoder()

    fun stopRecoder()

    fun setSaveFilePath(path: String?, status: Boolean)

    fun setContext(context: Context?)

    fun setVideoBit(bit: Int)

    fun setVideoFPS(fps: Int)

    fun setVideoFrameRate(rate: Int)

    fun setOnScreenCallBack(onScreenCallBack: OnScreenCallBack?)
}
