/*
 * A LinearLayout base that runs a screen-recording service and passes its events and data to
 * SharedListener subscribers. initShared registers for orientation changes and binds the recorder
 * manager, whose callbacks set recoderStatus and notify every listener, while the connection
 * callbacks set serviceStatus, which start and stop require. start sizes the shared config from
 * the real display before handing it over, and during recording an orientation change swaps width
 * and height and re-announces the size. release undoes the registrations.
 */
package com.galsalor.screenrecoder.widget.shared

import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.LinearLayout

import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.IScreenRecoderListener
import com.galsalor.screenrecoder.IServiceConnection
import com.galsalor.screenrecoder.ScreenRecoderManager
import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo
import com.galsalor.screenrecoder.widget.OrientationManager
import com.galsalor.screenrecoder.widget.onConfigurationListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.ceil
import kotlin.math.sqrt

open class BaseSharedView : LinearLayout, onConfigurationListener {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    companion object {
        val TAG: String = BaseSharedView::class.java.simpleName
    }

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Entries may be null; every notification uses a safe call, so a null entry is skipped.
     */
    var listeners = mutableListOf<SharedListener?>()

    @JvmField
    val scope_main = CoroutineScope(Dispatchers.Main)

    var mScreenRecoderManager: ScreenRecoderManager? = null

    /**
     * Set only by the service connection callbacks; while false, start and stop only log.
     */
    var serviceStatus = false

    /**
     * True from onStartStatus until onStopStatus or onError; orientation changes are ignored while
     * false.
     */
    var recoderStatus = false

    private var myOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * One shared instance: createScreenRecoderConfig overwrites width, height, dpi and framebit in
     * place and returns this same object, so codecType, framerate and video_fps keep these
     * defaults.
     */
    val config = ScreenRecoderConfig().apply {
        this.codecType = 1
        this.width = 1280
        this.height = 720
        this.dpi = 160
        this.framebit = 2000000
        this.framerate = 30
        this.video_fps = 6
    }

    private var screenChange: Int? = null

    private fun createScreenRecoderConfig(): ScreenRecoderConfig {
        val recordingInfo = context.getRecordingInfo()
        // The long edge is fixed at 1280 and the short edge follows the real screen aspect,
        // rounded up to a multiple of ten. For example, a portrait 1080x2400 screen gives
        // 1280*1080/2400 = 576, which is stored as 580.
        // The orientation that the size is made for is the baseline for configuration().
        myOrientation = context.resources.configuration.orientation
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //默认竖屏模式
                config.width = 720
                config.height = 1280
                config.width =
                    (config.height * (recordingInfo.width.toFloat() / recordingInfo.height)).toInt()
            //向上取整十
            config.width = (ceil(config.width / 10.0) * 10).toInt()

        } else {
            //横屏模式
                config.width = 1280
                config.height = 720
                // Landscape mirror of the portrait case: a 2400x1080 screen gives 1280*1080/2400 =
                // 576, rounded up to 580.
                config.height =
                    (config.width * (recordingInfo.height.toFloat() / recordingInfo.width)).toInt()
            //向上取整十
            config.height = (ceil(config.height / 10.0) * 10).toInt()

        }

        logger.info("createScreenRecoderConfig  config.width = ${config.width} , config.height = ${config.height}")

        config.dpi = recordingInfo.density
        // Bit rate grows with the square root of the pixel count: 580x1280 gives sqrt(742400) ≈
        // 861.6, times 1000 and divided by 2.7 ≈ 319121.
        config.framebit =
            (sqrt(config.width.toDouble() * config.height) * 1000 / 2.7).toInt()
        return config
    }

    /**
     * Real metrics give the full physical display size, including system decorations.
     */
    private fun WindowManager.displayInfo(): DisplayInfo {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        defaultDisplay.getRealMetrics(metrics)
        return DisplayInfo(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi)
    }

    private fun Context.getRecordingInfo(): DisplayInfo {
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayInfo = windowManager.displayInfo()
        logger.info("getRecordingInfo: ${displayInfo.width} x ${displayInfo.height} @ ${displayInfo.density}" )
        return displayInfo
    }

    override fun configuration(newConfig: Configuration?) {
        // There is nothing to resize unless recording is running and the orientation differs from
        // the baseline.
        if (!recoderStatus) return
        if (myOrientation == newConfig?.orientation) return
        myOrientation = newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT

        // swap width and height for the new orientation
        screenChange = config.width
        config.width = config.height
        config.height = screenChange!!
        // Listeners get onStart again with the swapped size, for example 580x1280 becomes
        // 1280x580, without an onStop first.
        listeners.map { listener ->
            listener?.onStart(config.width, config.height)
        }
    }

    fun initShared(context: Context) {
        myOrientation = this.context.resources.configuration.orientation
        OrientationManager.regiseterReceiver(this.context.applicationContext)
        OrientationManager.addConfigurationListener(this)
        mScreenRecoderManager = ScreenRecoderManager
        // Apart from onStartStatus, these callbacks call listeners directly on whatever thread the
        // manager uses.
        mScreenRecoderManager?.setIScreenRecoder(object : IScreenRecoderListener {

            override fun onError(errorInfo: ErrorInfo) {
                // An error counts as a stop: the recording flag is cleared and every listener gets
                // onStop.
                recoderStatus = false
                listeners.map { listener ->
                    listener?.onStop()
                }
            }

            override fun onScreenRecoderInfo(info: ScreenRecoderInfo?) {
                // The info's bytes, or null when info is null, go to every listener.
                listeners.map { listener ->
                    listener?.sharedData(info?.bytes)
                }
            }

            override fun onStartStatus() {
                recoderStatus = true
                scope_main.launch {
                    listeners.map { listener ->
                        listener?.onStart(config.width, config.height)
                    }
                }
            }

            override fun onStopStatus() {
                recoderStatus = false
                listeners.map { listener ->
                    listener?.onStop()
                }
            }
        })
        // serviceStatus turns true only when onServiceConnected arrives; until then start and stop
        // just log.
        mScreenRecoderManager?.init(context, object : IServiceConnection {
            override fun onServiceConnected(name: ComponentName?) {
                serviceStatus = true
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                serviceStatus = false
            }
        })
    }

    val isMainThread: Boolean
        get() {
            return Looper.getMainLooper() == Looper.myLooper()
        }

    fun release() {
        // serviceStatus is not reset, so after release start and stop pass the check but reach a
        // null manager and do nothing.
        mScreenRecoderManager?.unBindService(true)
        listeners.clear()
        mScreenRecoderManager = null
        OrientationManager.unregiseterReceiver(context.applicationContext)
        OrientationManager.removeConfigurationListener(this)
    }

    fun setSharedListener(listener: SharedListener?) {
        // Adds rather than replaces; a listener already present, null included, is not added
        // twice.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    fun start() {
        if (this.serviceStatus) {
            val screenRecoderConfig = createScreenRecoderConfig()
            mScreenRecoderManager?.start(screenRecoderConfig)
        } else {
            logger.info("ScreenRecoderService is not connect")
        }

    }

    fun stop() {
        if (this.serviceStatus) {
            mScreenRecoderManager?.stop()
        } else {
            logger.info("ScreenRecoderService is not connect")
        }
    }

    private data class DisplayInfo(val width: Int, val height: Int, val density: Int)

}
