/*
 * Receives BaseSharedView's recording start size, stop events and shared data bytes.
 */
package com.galsalor.screenrecoder.widget.shared

interface SharedListener {

    fun onStart(width: Int, height: Int)

    fun onStop()

    fun sharedData(bytes: ByteArray?)

}
