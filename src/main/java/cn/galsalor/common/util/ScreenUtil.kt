package cn.galsalor.common.util

import android.content.res.Resources

object ScreenUtil {

    /**
     * dp to px by the display's density, rounded to the nearest pixel.
     */
    fun dip2Px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
