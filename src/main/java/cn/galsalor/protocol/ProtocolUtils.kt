package cn.galsalor.protocol

object ProtocolUtils {

    /**
     * Sets the bits of mask bit in value when operation is non-zero, and clears them when it is 0.
     */
    fun setBit(value: Int, bit: Int, operation: Byte): Int =
        if (operation.toInt() != 0) value or bit else value and bit.inv()
}
