/*
 * Called by OrientationManager with the configuration read when a change broadcast arrives.
 */
package com.galsalor.screenrecoder.widget

import android.content.res.Configuration

@Suppress("ClassName")
interface onConfigurationListener {
    fun configuration(newConfig: Configuration?)
}
