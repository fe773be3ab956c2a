/*
 * Callbacks for a service connecting and disconnecting, each given a component name that may be
 * null.
 */
package com.galsalor.screenrecoder

import android.content.ComponentName

interface IServiceConnection {
    fun onServiceConnected(name: ComponentName?)

    fun onServiceDisconnected(name: ComponentName?)
}
