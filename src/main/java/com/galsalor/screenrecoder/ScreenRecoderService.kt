/*
 * Runs at most one screen recorder at a time inside a bound service that clients reach through
 * LocalBinder. start stops any current recorder first, builds an ImageEncoder or MediaEncoder from
 * the config, wires its callbacks to the listener and starts it. Encoded bytes and errors reach
 * the listener wrapped as ScreenRecoderInfo and ErrorInfo. Cut-screen bitmaps are dropped and
 * saved files are only logged. onDestroy stops recording before the service goes.
 */
package com.galsalor.screenrecoder

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Binder
import android.os.IBinder

import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo
import com.galsalor.screenrecoder.codec.recoder.IScreenRecoder
import com.galsalor.screenrecoder.codec.recoder.ImageEncoder
import com.galsalor.screenrecoder.codec.recoder.MediaEncoder
import com.galsalor.screenrecoder.codec.recoder.OnScreenCallBack

import java.io.File

/**
 * Records the screen with the IScreenRecoder that the config's codecType selects and hands what
 * it produces to the listener.
 */
class ScreenRecoderService : Service() {

    inner class LocalBinder : Binder() {
        val service: ScreenRecoderService
            get() = this@ScreenRecoderService
    }

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    private var recoder: IScreenRecoder? = null

    private var listener: IScreenRecoderListener? = null

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    fun start(config: ScreenRecoderConfig, listener: IScreenRecoderListener?) {
        // Stopping first means a second start replaces the recorder instead of running two.
        // onStopStatus reaches the old listener before the new one is stored.
        stop()
        this.listener = listener
        // codecType 1 picks ImageEncoder; any other value, including 0, picks MediaEncoder.
        recoder = (if (config.codecType == 1) ImageEncoder() else MediaEncoder()).apply {
            setContext(this@ScreenRecoderService)
            // Width, height and dpi come from the config in that order, and the config defaults
            // each of them to 0.
            init(null, getSystemService(DisplayManager::class.java), config.width, config.height, config.dpi)
            setVideoBit(config.framebit)
            setVideoFrameRate(config.framerate)
            setVideoFPS(config.video_fps)
            setOnScreenCallBack(object : OnScreenCallBack {
                // Uses the listener passed to this start, not the field, so each recorder keeps
                // reporting to the listener it was started with.
                override fun onScreenInfo(bytes: ByteArray) {
                    listener?.onScreenRecoderInfo(ScreenRecoderInfo(bytes))
                }

                override fun onCutScreen(bitmap: Bitmap) {}

                override fun onSaveFile(saveFilePath: File) {
                    logger.info("recording file $saveFilePath")
                }

                override fun onError(e: Exception) {
                    listener?.onError(ErrorInfo(e.message))
                }
            })
            startRecoder()
        }
        listener?.onStartStatus()
    }

    fun stop() {
        // Reading and clearing recoder before stopping makes a repeated stop, such as the one in
        // onDestroy, return at once without a second onStopStatus.
        val running = recoder ?: return
        recoder = null
        running.stopRecoder()
        // This recorder is not used again, so ImageEncoder's looper thread can end.
        (running as? ImageEncoder)?.quit()
        listener?.onStopStatus()
    }

    override fun onDestroy() {
        stop()
        super.onDestroy()
    }
}
