package com.galsalor.screenrecoder.common.utils

import android.os.Handler
import android.os.Looper

object ThreadUtil {

    abstract class ThreadTask {
        abstract fun doOnTargetThread()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs task on the UI thread: at once when called there, else posted to it.
     */
    fun runOnUI(task: ThreadTask) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.doOnTargetThread()
        } else {
            mainHandler.post { task.doOnTargetThread() }
        }
    }
}
