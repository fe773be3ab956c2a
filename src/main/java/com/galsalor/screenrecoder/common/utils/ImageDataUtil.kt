package com.galsalor.screenrecoder.common.utils

import java.nio.ByteBuffer

object ImageDataUtil {

    /**
     * The buffer's remaining bytes; the buffer's own position is left where it was.
     */
    fun getBytesFromByteBuffer(buffer: ByteBuffer): ByteArray {
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        return bytes
    }
}
