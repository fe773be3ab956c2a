/*
 * Writes info-level messages to the Android log under the tag it was built with.
 */
package cn.galsalor.logger

import android.util.Log

class Logger(private val tag: String) {

    fun info(msg: String) {
        Log.i(tag, msg)
    }
}
