/*
 * Captures the screen into H.264 through a virtual display. startRecoder starts this thread, whose
 * run builds a looper and posts MESSAGE_START. prepareEncoder then creates the ImageReader, the
 * EGLRender and a virtual display that renders into the EGLRender decode surface. Each RGBA image
 * is converted to NV21, passed through YuvUtils and sent to the encoder, whose bytes go to
 * OnScreenCallBack. init must come before startRecoder, and stopRecoder posts MESSAGE_STOP, which
 * runs release on the same looper.
 */
package com.galsalor.screenrecoder.codec.recoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface

import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.codec.glec.EGLRender
import com.galsalor.screenrecoder.common.utils.ImageDataUtil

import eeo.cn.videocodec.YuvUtils
import eeo.cn.videocodec.encoder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * Extends Thread so its run can host the looper that handles start and stop messages.
 */
class ImageEncoder : IScreenRecoder, Thread() {


    val logger: Logger = LoggerFactory.getLogger(javaClass)
    /**
     * Receives encoded bytes, screenshots and errors; it is read at each use, so it can be swapped
     * at any time.
     */
    private var onScreenCallBack: OnScreenCallBack? = null

    private var mDisposable: Disposable? = null

    /**
     * childHandler and childLooper stay null until run has executed createHandler on this thread.
     */
    private var childHandler: Handler? = null

    private var childLooper: Looper? = null

    private var projection: MediaProjection? = null

    private var displayManager: DisplayManager? = null

    private var screen_width = 0

    private var screen_height = 0

    private var screen_dpi = 0

    private var filePath: String? = null

    private var isSave: Boolean = false

    private var context: Context? = null

    /**
     * Read on every frame by sendRawData, so setVideoBit affects the frames that follow.
     */
    private var frame_bit = 2000000

    private var frame_rate = 20 // fps

    private val frame_internal = 1 // interval

    /**
     * Read only when prepareEncoder builds the EGLRender, so a change takes effect at the next
     * start.
     */
    private var video_fps = 30 // video frame rate

    private var imageReader: ImageReader? = null

    private var virtualDisplay: VirtualDisplay? = null

    private var eglRender: EGLRender? = null

    private val TIMEOUT_US = 10000

    /**
     * Each encoded byte array is passed straight to onScreenCallBack; it is dropped while the
     * callback is null.
     */
    val h264Encoder: encoder = encoder(encoder.OnEncodedCallback { bytes ->
        onScreenCallBack?.onScreenInfo(bytes)
    })

    val mOnImageAvailableListener = object : ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(reader: ImageReader?) {
            reader?.apply {
                // acquireLatestImage discards older queued images and returns the newest one, or
                // null when none is ready.
                acquireLatestImage()?.run {
                    // Frames that arrive before the startup timer clears isInnerStart are not
                    // encoded; this branch closes the reader.
                    if (isInnerStart) {
                        reader.close()
                        return@apply
                    }
                    // width and height are the image's own size, which is the screen size passed
                    // to ImageReader.newInstance.
                    val nv21 = image_rgba8888_to_nv21(this, width, height)

                    val nv21ToI420Byte = YuvUtils.convert(nv21, width, height, width, height, false)


                    h264Encoder.sendRawData(nv21ToI420Byte, width, height, frame_bit)
                    // Closing the image hands its buffer back to the reader, which holds at most 2
                    // images.
                    this.close()
                }
            }
        }
    }


    /**
     * These fields are overwritten on each call to image_rgba8888_to_nv21.
     */
    lateinit var buffer: ByteBuffer
    var pixelStride = 0
    var rowStride = 0
    var rowPadding = 0
    lateinit var planes: Array<Image.Plane>
    /**
     * rowPadding counts the bytes at the end of each row past the last pixel. For example, with
     * width 1080, pixelStride 4 and rowStride 4352, it is 4352 - 4320 = 32. These bytes are
     * skipped after each row.
     */
    fun image_rgba8888_to_nv21(image: Image, width: Int, height: Int): ByteArray? {
        val imageWidth = image.width
        planes = image.planes
        buffer = planes[0].buffer
        pixelStride = planes[0].pixelStride
        rowStride = planes[0].rowStride
        rowPadding = rowStride - pixelStride * imageWidth


        val rgba = ImageDataUtil.getBytesFromByteBuffer(buffer)


        // nv21 stores interleaved Y and V (since the chroma resolution is half the size of the luma resolution)
        // so NV21 is a 4:2:0 YUV Format, the V comes first then the U. The memory will be like:
        // YYYYYYYYYYYYYYYYYYYYYYYYYYYY((over for the Y array)VUVUVUV(the U and V array if only for Width*Height/2)
        var grey: Int
        // Holds Y for every pixel, then half as many chroma bytes; for 1280x720 this is 921600 +
        // 460800 = 1382400 bytes.
        val yuv = ByteArray(width * height * 3 / 2)
        var byteIndex = 0
        var rgbaIndex = 0
        // Chroma starts right after the Y plane.
        var uvIndex = width * height
        var u: Int
        for (row in 0 until height) {
            for (column in 0 until width) {
                val r = rgba[rgbaIndex++]
                val g = rgba[rgbaIndex++]
                val b = rgba[rgbaIndex++]
                // Skips the alpha byte; the loop steps 4 bytes per pixel, matching the RGBA_8888
                // reader.
                rgbaIndex++

                // y format for 720p(1280*720× 8) = Y[921600] U[230400] V[230400]
                grey = ((66 * (0xFF and r.toInt()) + 129 * (0xFF and g.toInt()) + 25 * (0xFF and b.toInt()) + 128 shr 8) + 16)
                // Integer BT.601 luma; the shift applies to the whole sum because shr binds looser
                // than +. White (255,255,255) gives (56100 + 128) shr 8 + 16 = 235, and black
                // gives 16.
                if (grey > 255) {
                    grey = 255
                } else if (grey < 0) {
                    grey = 0
                }
                yuv[byteIndex++] = grey.toByte()

                // chroma is sampled only on even rows and every other pixel
                if (row and 0x01 == 0 && rgbaIndex shr 0x02 and 0x01 == 0 && uvIndex <= yuv.size - 2) {
                    // The bound check keeps both chroma writes inside yuv. u holds the Cb (U)
                    // value and grey the Cr (V) value. Cr is written first, as NV21 orders it.
                    u = ((-38 * (0xFF and r.toInt()) - 74 * (0xFF and g.toInt()) + 112 * (0xFF and b.toInt()) + 128 shr 8) + 128)
                    // Each chroma pair comes from the single current pixel, not an average. Pure
                    // red gives V = (28560 + 128) shr 8 + 128 = 240, and U = (-9690 + 128) shr 8 +
                    // 128 = 90.
                    grey = ((112 * (0xFF and r.toInt()) - 94 * (0xFF and g.toInt()) - 18 * (0xFF and b.toInt()) + 128 shr 8) + 128)
                    if (grey > 255) {
                        grey = 255
                    } else if (grey < 0) {
                        grey = 0
                    }
                    yuv[uvIndex++] = grey.toByte()
                    if (u > 255) {
                        u = 255
                    } else if (u < 0) {
                        u = 0
                    }
                    yuv[uvIndex++] = u.toByte()
                }
            }
            //after double iterations which is current width, the rowPadding must pass over.
            rgbaIndex += rowPadding
        }
        // Any chroma sample that would land past the end of yuv is skipped by the uvIndex check.
        return yuv
    }

    /**
     * Runs on this thread from run. Looper.loop blocks until the looper quits, so start and stop
     * handling all happens here in posting order.
     */
    private fun createHandler() {
        Looper.prepare() //请注意这个
        // childLooper is written under this object's lock.
        synchronized(this) {
            childLooper = Looper.myLooper() //写法和主线程不一样，不是getMainLooper()
        }
        childHandler = object : Handler(childLooper) { //这里一定要用上面创建的looper
            override fun handleMessage(msg: Message?) { //这里是接受消息的地方
                super.handleMessage(msg)
                logDebug("childHandler  $msg")
                when (msg?.what) {
                    MESSAGE_START -> {
                        prepareEncoder()
                    }
                    MESSAGE_STOP -> {
                        release()
                    }
                }
            }
        }
        // Queued before loop starts; it is handled as soon as the loop runs and triggers the first
        // prepareEncoder.
        childHandler?.sendEmptyMessage(MESSAGE_START)
        Looper.loop()
    }

    /**
     * True from prepareEncoder until the 500 ms timer completes; the image listener does not
     * encode while it is set.
     */
    private var isInnerStart = false

    private fun prepareEncoder() {
        // Set first so that frames from the new display are not encoded before the timer finishes.
        isInnerStart = true
        h264Encoder.initEncoder()
        // RGBA_8888 at screen size, at most 2 images at once; the NV21 conversion depends on this
        // 4-byte pixel layout.
        imageReader = ImageReader.newInstance(
            screen_width,
            screen_height,
            PixelFormat.RGBA_8888,
            2
        )
        // With a null handler, image callbacks run on this thread's looper.
        imageReader?.setOnImageAvailableListener(mOnImageAvailableListener, null)
        imageReader?.surface?.run {

            // EGLRender is built with the reader's surface, and the virtual display below renders
            // into eglRender.decodeSurface.
            eglRender = EGLRender(
                this, screen_width, screen_height,
                video_fps
            )

            eglRender!!.setCallBack(object : EGLRender.onFrameCallBack {
                override fun onUpdate() {
                    startEncode()
                }

                override fun onCutScreen(bitmap: Bitmap) {
                    onScreenCallBack?.onCutScreen(bitmap)
                }
            })



            // The projection is used when set. Otherwise displayManager must be non-null, or the
            // NullPointerException escapes loop into run's catch.
            virtualDisplay = if (projection != null) {
                projection!!.createVirtualDisplay(
                    "screen",
                    screen_width, screen_height, screen_dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    eglRender!!.decodeSurface, null, null
                )
            } else {
                displayManager!!.createVirtualDisplay(
                    "screen", screen_width, screen_height,
                    screen_dpi, eglRender!!.decodeSurface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
                )
            }
            startRecordScreen()
        } ?: throw Exception("ImageReader Surface is unexpectedly null.")
    }


    private fun startEncode() {
    }

    private fun startRecordScreen() {

        // Without a scheduler, timer fires on an RxJava computation thread after 500 ms, so
        // eglRender.start is called there, not on the looper thread.
        Observable.timer(500,TimeUnit.MILLISECONDS).subscribe(object : Observer<Long> {
            override fun onComplete() {
                isInnerStart = false
                eglRender!!.start()
            }

            override fun onSubscribe(d: Disposable) {
                // Kept so that release can cancel a timer that has not yet fired.
                mDisposable = d
            }

            override fun onNext(t: Long) {
            }

            override fun onError(e: Throwable) {
            }
        })

    }


    /**
     * Must be called before startRecoder; prepareEncoder reads these values on the encoder thread.
     */
    override fun init(
        projection: MediaProjection?,
        displayManager: DisplayManager?,
        screen_width: Int,
        screen_height: Int,
        screen_dpi: Int
    ) {
        this.projection = projection
        this.displayManager = displayManager
        this.initScreenInfo(screen_width, screen_height, screen_dpi)
    }

    private fun initScreenInfo(screen_width: Int, screen_height: Int, screen_dpi: Int) {
        this.screen_width = screen_width
        this.screen_height = screen_height
        this.screen_dpi = screen_dpi
    }

    fun logDebug(msg: String) {
        // logSwitch is false in the companion, so nothing is logged.
        if (logSwitch) {
            logger.info(msg)
        }
    }

    private var pps: ByteArray? = null

    private var sps: ByteArray? = null

    private var surface: Surface? = null

    private fun getSpsPpsByteBuffer(newFormat: MediaFormat) {
        val csd0 = newFormat.getByteBuffer("csd-0")
        val csd1 = newFormat.getByteBuffer("csd-1")
        sps = csd0.array()  //初始化sps
        pps = csd1.array()  //初始化pps
    }

    companion object {
        /**
         * Message codes sent to childHandler by startRecoder, stopRecoder and createHandler.
         */
        const val MESSAGE_START = 0x01
        const val MESSAGE_SEND = 0x02
        const val MESSAGE_STOP = 0x03
        val logSwitch = false
        val TAG = "ImageEncoder"
    }

    /**
     * Ends the looper thread once the messages already posted, such as a stop, have run. Returns
     * false when the looper was never created.
     */
    fun quit(): Boolean {
        // quitSafely lets messages already due run, then loop returns and run ends.
        childLooper?.run {
            quitSafely()
            return true
        }
        return false
    }

    /**
     * Runs on the looper thread through MESSAGE_STOP, and any member may be null if start never
     * completed. The timer is disposed first so that eglRender.start cannot fire after stop. The
     * fields are not cleared, so virtualDisplay stays set and a later startRecoder takes the
     * restart branch.
     */
    fun release() {
        mDisposable?.run { dispose() }

        h264Encoder.run {
            deleteEncoder()
        }

        eglRender?.run {
            stop()
        }

        imageReader?.run {
            close()
        }

        virtualDisplay?.run {
            release()
        }
    }

    override fun run() {
        // With no Runnable given, Thread.run does nothing.
        super.run()
        try {
            logDebug(" ImageEncoder run ")
            createHandler()
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions from prepareEncoder or release propagate out of Looper.loop to here as
            // well, and the thread then ends.
            onScreenCallBack?.onError(e)
        }
    }


    /**
     * A Thread can be started only once. After virtualDisplay exists, a restart is posted to the
     * running looper, after a stop that releases what the previous start made.
     */
    override fun startRecoder() {
        if (virtualDisplay == null) {
            start()
        } else {
            // Both messages go to the same looper, so release finishes before the new
            // prepareEncoder runs.
            stopRecoder()
            childHandler?.sendEmptyMessage(MESSAGE_START)
        }

    }

    override fun stopRecoder() {
        logDebug("stopScreen")
        // Before run has created childHandler, this posts nothing.
        childHandler?.sendEmptyMessage(MESSAGE_STOP)
    }

    override fun setSaveFilePath(path: String?, status: Boolean) {
        filePath = path
        isSave = status
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun setVideoBit(bit: Int) {
        this.frame_bit = bit
    }

    override fun setVideoFPS(fps: Int) {
        // Read only at prepareEncoder, so it applies to the next start.
        this.video_fps = fps
    }

    override fun setVideoFrameRate(rate: Int) {
        frame_rate = rate
    }

    override fun setOnScreenCallBack(onScreenCallBack: OnScreenCallBack?) {
        this.onScreenCallBack = onScreenCallBack
    }

}
