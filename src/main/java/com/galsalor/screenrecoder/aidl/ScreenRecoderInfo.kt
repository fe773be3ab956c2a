package com.galsalor.screenrecoder.aidl

/**
 * One piece of the encoded H.264 stream.
 */
class ScreenRecoderInfo(val bytes: ByteArray?)
