/*
 * Records the screen as H.264 video: a virtual display draws into an EGLRender surface, EGLRender
 * draws into the encoder's input surface, and each rendered frame triggers one drain of the
 * encoder's output. Each encoded frame goes to OnScreenCallBack as a byte array, with key frames
 * prefixed by SPS and PPS. When saving is on, frames are also written to an MP4 through
 * MediaMuxer. The call order is init and the setters first, then startRecoder, which runs
 * innerStart to build the encoder, renderer and virtual display and starts the encoder and
 * renderer after a 150 ms timer. stopRecoder cancels that timer, stops the renderer and releases
 * the codec, muxer and display.
 */
package com.galsalor.screenrecoder.codec.recoder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Environment
import android.view.Surface

import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.codec.glec.EGLRender

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 录屏编码实现者
 */
class MediaEncoder : Thread() , IScreenRecoder {

    val logger: Logger = LoggerFactory.getLogger(javaClass)
    private val TAG = "MediaEncoder"
    private val mime_type = "video/avc" // H.264 Advanced Video

    /**
     * One BufferInfo is reused for every dequeue; encodeToVideoTrack reads and adjusts the
     * metadata of the buffer just dequeued by startEncode.
     */
    private val mBufferInfo = MediaCodec.BufferInfo()
    private var mMuxer: MediaMuxer? = null
    /**
     * Set only after the muxer's start() succeeds, so that release() calls stop() only on a
     * started muxer.
     */
    private var mMuxerStarted = false

    private var mEncoder: MediaCodec? = null
    private var surface: Surface? = null
    private var eglRender: EGLRender? = null

    //总是要记得释放的 Disposable
    private var mDisposable: Disposable? = null

    /**
     * 录屏回调
     */
    private var onScreenCallBack: OnScreenCallBack? = null

    private var projection: MediaProjection? = null

    private var displayManager: DisplayManager? = null

    private var virtualDisplay: VirtualDisplay? = null
    private var screen_width = 0
    private var screen_height = 0
    private var screen_dpi = 0
    private var video_fps = 30

    /**
     * 存储的视频目录
     */
    private var filePath :String? = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "EEO Recordings").absolutePath

    /**
     * 码率
     */
    private var frame_bit = 2000000
    private var frame_rate = 20
    private val frame_internal = 1

    /**
     * 超时时间
     */
    private val TIMEOUT_US: Int = 10000
    /**
     * 是否存储本地视频
     */
    private var isSave: Boolean = false

    
    /**
     * Holds the index returned by addTrack, used for every writeSampleData call.
     */
    private var mVideoTrackIndex: Int = 0
    /**
     * Zero means no frame has been seen yet; the first data buffer's timestamp becomes the offset,
     * so output timestamps start at zero, e.g. 5000000 gives 0 and 5033333 gives 33333.
     */
    private var mVideoPtsOffset: Long = 0

    private var context: Context? = null


    /**
     * 处理编码后的 H.264 数据
     *
     * @param buffer 编码的 byte
     *
     * 关键帧 flag=1 (混合 sps + pps + 帧数据)
     * 非关键帧 flag=0 (帧数据)
     * sps 和 pps flag=2 (sps + pps)
     *
     */
    private fun encodeToVideoTrack(buffer: ByteBuffer?) {
        var encodeData = buffer
        // Codec-config buffers are dropped by zeroing their size; SPS and PPS are taken from the
        // output format in resetOutputFormat instead.
        if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
            logger.info("ignoring BUFFER_FLAG_CODEC_CONFIG")
            mBufferInfo.size = 0
        }
        if (mBufferInfo.size == 0) {
            logger.info("info.size == 0, drop it.")
            encodeData = null
        } else {
            logger.info("got buffer, info: size=" + mBufferInfo.size
                    + ", presentationTimeUs=" + mBufferInfo.presentationTimeUs
                    + ", offset=" + mBufferInfo.offset)
        }
        if (encodeData != null) {
            // Narrows the buffer to the valid encoded bytes so the later get calls read exactly
            // mBufferInfo.size bytes from the offset.
            encodeData.position(mBufferInfo.offset)
            encodeData.limit(mBufferInfo.offset + mBufferInfo.size)
            if (mVideoPtsOffset == 0L) {
                mVideoPtsOffset = mBufferInfo.presentationTimeUs
            }
            mBufferInfo.presentationTimeUs -= mVideoPtsOffset
            //写入到本地文件
            if (isSave && mMuxer != null) {
                mMuxer!!.writeSampleData(mVideoTrackIndex, encodeData, mBufferInfo)
            }
            val bytes: ByteArray
            // Flags equal to 1 means the key-frame flag alone; e.g. 20 bytes of SPS, 8 of PPS and
            // a 5000-byte frame give a 5028-byte array with the frame copied from index 28.
            if (mBufferInfo.flags == 1) {
                //关键帧前拼接 sps 和 pps
                bytes = ByteArray(mBufferInfo.size + sps!!.size + pps!!.size)
                System.arraycopy(sps, 0, bytes, 0, sps!!.size)
                System.arraycopy(pps, 0, bytes, sps!!.size, pps!!.size)
                encodeData[bytes, sps!!.size + pps!!.size, mBufferInfo.size]
            } else {
                bytes = ByteArray(mBufferInfo.size)
                encodeData[bytes, 0, mBufferInfo.size]
            }
            // The callback must be set before recording starts, or this throws.
            onScreenCallBack!!.onScreenInfo(bytes)
        }
    }

    /**
     * 保存配置信息
     * @param newFormat 获取到输出的流信息
     */
    private var pps: ByteArray? = null
    private var sps: ByteArray? = null
    /**
     * csd-0 and csd-1 hold the H.264 SPS and PPS; array() needs buffers backed by an accessible
     * array.
     */
    private fun getSpsPpsByteBuffer(newFormat: MediaFormat) {
        sps = newFormat.getByteBuffer("csd-0")!!.array()
        pps = newFormat.getByteBuffer("csd-1")!!.array()
    }

    /**
     * 初始化屏幕信息
     */
    private fun initScreenInfo(width: Int , height : Int , dpi : Int){
        screen_width = width
        screen_height = height
        screen_dpi = dpi
    }

    /**
     * 初始化编码器
     */
    @Throws(IOException::class)
    private fun prepareEncoder() {
        val format = MediaFormat.createVideoFormat(mime_type, screen_width, screen_height)
        // Surface color format means input comes from the surface created below, not from queued
        // input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, frame_bit)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frame_rate)
        //设置帧间隔，
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, frame_internal)
        //设置帧比特数,可变比特
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
        //编码复杂度
        format.setInteger(MediaFormat.KEY_COMPLEXITY, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)

        //创建存储目录
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val date = Date()
        @SuppressLint("SimpleDateFormat") val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val fileTime = dateFormat.format(date)
        val file = File(fileDir, "Srceen-$fileTime.mp4")
        // The file is reported even when isSave is false and no muxer writes to it.
        onScreenCallBack!!.onSaveFile(file)
        if (isSave){
            //实例化 MediaMuxer
            mMuxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        }

        val mediaCodec = MediaCodec.createEncoderByType(mime_type)
        mEncoder = mediaCodec

        // configure must precede createInputSurface, and both must come before start() in
        // startRecordScreen.
        mediaCodec.configure(format,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE)
        surface = mediaCodec.createInputSurface()

        //EGL 渲染器，实现 Surface 的管理
        val videoRenderIn = EGLRender(surface!!,screen_width,screen_height,video_fps)
        eglRender = videoRenderIn

        videoRenderIn.setCallBack(object : EGLRender.onFrameCallBack{
            override fun onCutScreen(bitmap: Bitmap) {
                onScreenCallBack!!.onCutScreen(bitmap)
            }

            // Each frame the renderer reports drains at most one output buffer, so encoding
            // advances only as fast as frames are rendered.
            override fun onUpdate() {
                startEncode()
            }
        })
    }

    /**
     * 输出格式变化，保存 sps 和 pps
     */
    private fun resetOutputFormat() {
        val newFormat = mEncoder!!.outputFormat
        logger.info("output format changed.\n new format: $newFormat")
        getSpsPpsByteBuffer(newFormat)
        logger.info("started media muxer, videoIndex=$mVideoTrackIndex")
    }

    /**
     * 获取编码后的数据
     */
    private fun startEncode() {
        // Before API 21 output buffers come from the array; later levels fetch each buffer by
        // index.
        val encoderOutputBuffers: Array<ByteBuffer>? = if (Build.VERSION.SDK_INT < 21) mEncoder!!.outputBuffers else null
        // Waits at most TIMEOUT_US microseconds, i.e. 10 ms.
        val eobIndex = mEncoder!!.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US.toLong())
        when (eobIndex) {
            // Arrives before the first data buffer; SPS/PPS are saved here, and the track is added
            // here because addTrack needs the final output format.
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                resetOutputFormat()
                //开始写入
                if (isSave) {
                    if (mMuxer != null){
                        //配置 mMediaMuxer,传入封装格式
                        val newFormat = mEncoder!!.outputFormat
                        mVideoTrackIndex = mMuxer!!.addTrack(newFormat)
                        //切换状态为 starting
                        mMuxer!!.start()
                        mMuxerStarted = true
                    }
                }
            }
            // No output is ready yet; the next rendered frame tries again.
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
            }
            else -> if (eobIndex >= 0) {
                val encoderOutputBuffer: ByteBuffer?
                if (Build.VERSION.SDK_INT < 21) {
                    encoderOutputBuffer = encoderOutputBuffers!![eobIndex]
                } else {
                    encoderOutputBuffer = mEncoder!!.getOutputBuffer(eobIndex)
                }
                encodeToVideoTrack(encoderOutputBuffer)
                // Returns the buffer to the codec; false because output buffers are not rendered
                // to a surface.
                mEncoder!!.releaseOutputBuffer(eobIndex, false)
            }
        }
    }


    /**
     * 触发录屏操作
     */
    private fun startRecordScreen() {
        // The 150 ms delay runs before the encoder and renderer start; stopRecoder disposes it if
        // recording stops first.
        Observable.timer(150, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Any) {

                    }

                    override fun onComplete() {
                        // The encoder starts before the renderer so frames drawn into its input
                        // surface reach a running codec.
                        mEncoder!!.start()
                        eglRender!!.start()
                    }
                })
    }


    /**
     * 初始化屏幕录制
     */
    override fun init(projection: MediaProjection?, displayManager : DisplayManager? , screen_width: Int, screen_height: Int, screen_dpi: Int) {
            // Only stores values; nothing is created until innerStart.
            this.projection = projection
            this.displayManager = displayManager
            initScreenInfo(screen_width, screen_height, screen_dpi)
    }

    /**
     * 执行录屏动作
     */
    fun innerStart(){
        try {
            prepareEncoder()
            // A MediaProjection is used when present; otherwise the DisplayManager must be
            // non-null.
            virtualDisplay = if (projection != null) {
                projection!!.createVirtualDisplay("screen", screen_width, screen_height, screen_dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        eglRender!!.getDecodeSurface(), null, null)
            } else {
                displayManager!!.createVirtualDisplay("screen", screen_width, screen_height, screen_dpi,
                        eglRender!!.getDecodeSurface(),
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC)
            }
            startRecordScreen()
        } catch (e: Exception) {
            e.printStackTrace()
            onScreenCallBack!!.onError(e)
        }
    }

    fun logDebug(msg : String){
        if (ImageEncoder.logSwitch){
            logger.info(msg)
        }
    }

    /**
     * virtualDisplay is released but the field keeps its value, so a later startRecoder takes the
     * innerStart branch.
     */
    fun release() {
        if (mEncoder != null) {
            mEncoder!!.stop()
            mEncoder!!.release()
            mEncoder = null
        }
        if (mMuxer != null) {
            // A muxer can be stopped only after it has started.
            if (mMuxerStarted) mMuxer!!.stop()
            mMuxerStarted = false
            mMuxer!!.release()
            mMuxer = null
        }
        if (virtualDisplay != null) {
            virtualDisplay!!.release()
        }
    }

    /**
     * innerStart runs on this thread only for the first start, since a Thread can be started just
     * once.
     */
    override fun run() {
        super.run()
        innerStart()
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun setOnScreenCallBack(onScreenCallBack: OnScreenCallBack?) {
        this.onScreenCallBack = onScreenCallBack
    }

    /**
     * Read in prepareEncoder, so changes apply only to the next innerStart.
     */
    override fun setSaveFilePath(path : String? ,status : Boolean ) {
        this.filePath  = path
        this.isSave  = status
    }

    /**
     * The bit rate, like frame_rate, is read only when prepareEncoder builds the format.
     */
    override fun setVideoBit(bit: Int) {
        frame_bit = bit
    }

    override fun setVideoFPS(fps: Int) {
        // Passed to EGLRender as its drawing rate, separate from the frame_rate set on the encoder
        // format.
        video_fps = fps
    }

    override fun setVideoFrameRate(rate: Int) {
        frame_rate = rate
    }

    override fun startRecoder() {
        //调用已经存在了，则这里再调用屏幕录制就用新的虚拟显示器吧
        if (virtualDisplay==null){
            // A null display means no recording has started, so the thread is started; later
            // restarts run innerStart on the caller's thread.
            start()
        }else{
            stopRecoder()
            innerStart()
        }
    }

    override fun stopRecoder() {
        logger.info("stopScreen")
        // Safe calls allow stopping before the timer or renderer exist.
        mDisposable?.dispose()
        eglRender?.stop()
        release()
    }
}
