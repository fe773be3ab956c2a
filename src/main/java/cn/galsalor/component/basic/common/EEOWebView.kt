/*
 * A WebView subclass offering the constructors used both from code and from layout inflation.
 */
package cn.galsalor.component.basic.common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class EEOWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
