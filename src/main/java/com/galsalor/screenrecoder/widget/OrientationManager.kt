/*
 * Forwards configuration-change broadcasts to every added listener, together with the receiving
 * context's current Configuration. One shared receiver is registered once per context. The
 * registered set keeps a repeated register or unregister for the same context from reaching the
 * system twice. The copy-on-write list lets listeners be added or removed during delivery without
 * disturbing the loop in progress.
 */
package com.galsalor.screenrecoder.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes the system's configuration changes to its listeners.
 */
object OrientationManager {

    private val listeners = CopyOnWriteArrayList<onConfigurationListener>()

    private val registered = mutableSetOf<Context>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val configuration = context.resources.configuration
            listeners.forEach { it.configuration(configuration) }
        }
    }

    fun regiseterReceiver(context: Context) {
        if (registered.add(context)) {
            context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
        }
    }

    fun unregiseterReceiver(context: Context) {
        if (registered.remove(context)) {
            context.unregisterReceiver(receiver)
        }
    }

    fun addConfigurationListener(listener: onConfigurationListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeConfigurationListener(listener: onConfigurationListener) {
        listeners.remove(listener)
    }
}
