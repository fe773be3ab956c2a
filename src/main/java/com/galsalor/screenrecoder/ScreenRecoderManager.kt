/*
 * Binds the recording service through the application context and forwards start and stop calls to
 * the bound instance. Until onServiceConnected fires, service is null and start and stop do
 * nothing, so init must come first. The listener set through setIScreenRecoder is read at each
 * start, so it has to be set before starting. After unBindService, start does nothing until init
 * binds again.
 */
package com.galsalor.screenrecoder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig

/**
 * Binds the app's recording service and drives it.
 */
object ScreenRecoderManager {

    private var context: Context? = null

    private var connection: ServiceConnection? = null

    private var service: ScreenRecoderService? = null

    private var listener: IScreenRecoderListener? = null

    fun init(context: Context, serviceConnection: IServiceConnection) {
        val appContext = context.applicationContext
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // as? leaves service null when the binder is not a LocalBinder, so start and stop
                // then do nothing.
                service = (binder as? ScreenRecoderService.LocalBinder)?.service
                serviceConnection.onServiceConnected(name)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
                serviceConnection.onServiceDisconnected(name)
            }
        }
        // The application context is kept so that unbindService later runs on the same context
        // that bound.
        this.context = appContext
        connection = conn
        appContext.bindService(Intent(appContext, ScreenRecoderService::class.java), conn, Context.BIND_AUTO_CREATE)
    }

    fun setIScreenRecoder(listener: IScreenRecoderListener) {
        this.listener = listener
    }

    fun start(config: ScreenRecoderConfig) {
        service?.start(config, listener)
    }

    fun stop() {
        service?.stop()
    }

    /**
     * stopRecording first stops a recording that is running.
     */
    fun unBindService(stopRecording: Boolean) {
        if (stopRecording) stop()
        connection?.let { context?.unbindService(it) }
        connection = null
        service = null
    }
}
