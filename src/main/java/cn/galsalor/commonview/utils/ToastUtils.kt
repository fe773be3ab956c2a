/*
 * Shows short toasts through the application context that init stores; show silently does nothing
 * until init has run.
 */
package cn.galsalor.commonview.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

@SuppressLint("StaticFieldLeak")
object ToastUtils {

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun show(msg: String?) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }
}
