/*
 * Callbacks for screen recording: an error, recorder info that may be null, and the start and stop
 * status.
 */
package com.galsalor.screenrecoder

import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo

interface IScreenRecoderListener {
    fun onError(errorInfo: ErrorInfo)

    fun onScreenRecoderInfo(info: ScreenRecoderInfo?)

    fun onStartStatus()

    fun onStopStatus()
}
