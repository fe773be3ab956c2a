/*
 * Floating, movable window that shows a web page for one EOEdu item, with a title bar and a remove
 * button. The constructor inflates the layout, hooks the move helper to a lazily built move
 * listener and configures the web view. The caller then calls loadWithParams to open eoEdu.url
 * with class and user query parameters. When a page finishes loading, the title bar combines the
 * page title with the item title or the file name. The remove button reports fileId through
 * removeListener and tears down the web view, after which loads do nothing.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.component.basic.common.EEOWebView
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer

import com.galsalor.eoviewmovehelper.EoDefaultViewMoveListener
import com.galsalor.eoviewmovehelper.EoViewMoveHelperView
import com.galsalor.eoviewmovehelper.IGestureScale

class RoomEdvWindow : FrameLayout, View.OnClickListener {

    val ctx: Context
    val eoEdu: WidgetStudentAnswer.EOEdu
    val fileId: String
    val fileName: String
    val removeListener: ((String) -> Unit)
    val minWidth:Int
    val minHeight:Int

    /**
     * ctx must be assigned before the apply block, because the first use of
     * eoDefaultViewMoveListener there builds it from ctx.
     */
    constructor(ctx: Context,fileId: String,fileName: String, eoEdu: WidgetStudentAnswer.EOEdu, removeListener: ((String) -> Unit),minWidth:Int, minHeight:Int) : super(ctx) {
        this.ctx=ctx
        this.fileId=fileId
        this.fileName=fileName
        this.eoEdu =eoEdu
        this.removeListener=removeListener
        this.minWidth=minWidth
        this.minHeight=minHeight
        LayoutInflater.from(ctx).inflate(R.layout.room_window_edv, this).apply {
                webView = findViewById(R.id.room_edv_web_wv)
                titleView=findViewById(R.id.room_edv_title_name_tv)
                removeButton=findViewById(R.id.room_edv_title_remove_ib)
                moveHelperView=findViewById(R.id.room_edv_move_helper)
                moveHelperView?.setViewMinimumWidth(minWidth)
                moveHelperView?.setViewMinimumHeight(minHeight)
                moveHelperView?.addEoViewMoveListener(eoDefaultViewMoveListener)
                moveHelperView?.setTopMargin(0f)
                moveHelperView?.setSupportCrossBorder(true)
                // The scale is read from ClassRoomActivity on each call rather than captured, so
                // later changes to gestureScale reach the helper.
                moveHelperView?.setMGestureScale(object : IGestureScale{

                    override fun getGestureScale(): Float {
                        return ClassRoomActivity.gestureScale
                    }
                })
                removeButton?.setOnClickListener(this@RoomEdvWindow)
                titleView?.text=fileName
                setupWebView()
            }
    }

    /**
     * These initializers run before the constructor body despite where they sit, so the views
     * assigned there are not reset to null.
     */
    private var webView: EEOWebView? = null
    private var titleView: TextView? = null
    private var removeButton: ImageButton? = null
    private var moveHelperView: EoViewMoveHelperView? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            // Order: notify the owner with fileId, detach the move listener, blank the page, then
            // destroy the web view. Nulling webView turns later loadWithParams calls into no-ops
            // through the ?. checks.
            R.id.room_edv_title_remove_ib -> {
                removeListener.invoke(fileId)
                moveHelperView?.removeEoViewMoveListener(eoDefaultViewMoveListener)
                webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView?.clearHistory()
                webView?.destroy()
                webView = null
                removeAllViews()
            }
        }
    }

    /**
     * Returns false, so the touch is not consumed and the web view still handles it itself; one
     * shared instance serves every window.
     */
    class NoOpTouchListener private constructor() : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
        companion object {
            val instance = NoOpTouchListener()
        }
    }

    private fun setupWebView() {
        webView?.apply {
            settings.javaScriptEnabled=true
            settings.domStorageEnabled=true
            settings.mediaPlaybackRequiresUserGesture=false
            this.setOnTouchListener(  NoOpTouchListener.instance )
            this.webViewClient= object :WebViewClient(){
                // Links that are not http(s) go to an ACTION_VIEW intent; if parsing the URL or
                // starting the activity throws, the navigation is simply dropped. Web links load
                // in this same view. Every branch returns true, so the WebView never handles the
                // URL on its own.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        if (!url.startsWith("http://")
                            && !url.startsWith("https://")
                        ) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            ctx.startActivity(intent)
                            return true
                        }
                    } catch (e: Exception) {
                        return true
                    }
                    view.loadUrl(url)
                    return true
                }
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Example with page title "Quiz": item title "Unit 3" gives "Quiz[Unit 3]", a
                    // null item title with fileName "a.pdf" gives "Quiz[a.pdf]", and an empty item
                    // title gives "Quiz". Without a page title, the item title is used unchanged.
                    var title=eoEdu.title
                    if(!TextUtils.isEmpty(title)){
                        if(!TextUtils.isEmpty(view.title)){
                            title="${view.title}[$title]"
                        }
                    }else{
                        if(!TextUtils.isEmpty(view.title)){
                            if(title==null){
                                title="${view.title}[$fileName]"
                            }else if(title==""){
                                title=view.title
                            }
                        }
                    }
                    titleView?.text=title
                }

            }
        }
    }
    /**
     * The listener is built on first access, which happens in the constructor, and the same
     * instance is passed to removeEoViewMoveListener on remove.
     */
    private val eoDefaultViewMoveListener: EoDefaultViewMoveListener by lazy {
        EoDefaultViewMoveListener().apply {
            initTemporaryView(ctx)
        }
    }

    fun loadWithParams(schoolId:Long,courseId:Long,classId:Long, uid:Long){
        // Query parameters already in eoEdu.url are kept, and each appended value is encoded. For
        // example, schoolId 12 adds schoolId=12.
        val url=Uri.parse(eoEdu.url).buildUpon()
            .appendQueryParameter("schoolId", schoolId.toString())
            .appendQueryParameter("courseId", courseId.toString())
            .appendQueryParameter("classId", classId.toString())
            .appendQueryParameter("uid", uid.toString())
            .appendQueryParameter("deviceType","Android")
            .appendQueryParameter("lang",currentLanguage)//语言
        webView?.loadUrl(url.toString())
    }

    /**
     * Maps the stored language key to the page's lang value: "en" stays as it is, "zh-hant"
     * becomes "zh-TW", and "zh" or any other value becomes "zh-CN".
     */
    private val currentLanguage:String
    get() {
        EOPref.getKeySetLanguage().apply {
            return when (this) {
                "en" -> {
                    this
                }
                "zh-hant" -> {
                    "zh-TW"
                }
                "zh" -> {
                    "zh-CN"
                }
                else -> {
                    "zh-CN"
                }
            }
        }
    }
}
