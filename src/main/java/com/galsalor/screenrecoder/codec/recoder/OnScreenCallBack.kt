package com.galsalor.screenrecoder.codec.recoder

import android.graphics.Bitmap

import java.io.File

/**
 * 截屏状态监听
 */
interface OnScreenCallBack{

    /**
     * 将编码后的数据 ByteArray 回传
     */
    fun onScreenInfo(bytes: ByteArray)

    /**
     * 截屏后回调，获取到 bitmap
     */
    fun onCutScreen(bitmap: Bitmap)

    /**
     * 获取到的录屏存储的 File
     */
    fun onSaveFile(saveFilePath : File)

    /**
     * 出现异常
     */
    fun onError(e: Exception)

}
