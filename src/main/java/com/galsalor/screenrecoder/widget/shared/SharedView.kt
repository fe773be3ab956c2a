/*
 * Draws a share toggle: an image button with a status line above it and an action label, styled
 * from XML attributes that fall back to built-in texts, sizes and drawables. The two-argument
 * constructor inflates the layout, applies the attributes, shows the "open" visuals and wires the
 * button to start or stop based on recoderStatus. init hands over the caller's listener and a
 * second listener that swaps between open and close visuals on onStart and onStop, then calls
 * initShared. Detaching from the window calls release.
 */
package com.galsalor.screenrecoder.widget.shared

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalor.screenrecoder.R
import com.galsalor.screenrecoder.common.utils.ThreadUtil

class SharedView : BaseSharedView {

    /**
     * 开始和结束分享的状态信息
     */
    var statusTextOpen: String? = null
    var statusTextClose: String? = null

    /**
     * 开始和结束共享按钮的资源图片
     */
    var openDrawable: Drawable? = null
    var closeDrawable: Drawable? = null

    /**
     * 开始和结束共享按钮的文本
     */
    var operateTextOpen: String? = null
    var operateTextClose: String? = null

    constructor(context: Context?) : super(context)

    /**
     * Only this constructor inflates the layout and reads attributes here, so the other two
     * constructors create no views of their own for the findViewById calls below.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.custom_shard_view, this)
        // With a null context the typed array is null and the whole block is skipped, leaving
        // every text and drawable field null before startStautsView applies them.
        val typedArray = context?.obtainStyledAttributes(attributeSet, R.styleable.SharedView)
        typedArray?.let {
            statusTextOpen = it.getString(R.styleable.SharedView_status_text_open) ?: "点击开始共享"
            statusTextClose = it.getString(R.styleable.SharedView_status_text_close) ?: "屏幕共享中"
            var color =
                it.getColor(R.styleable.SharedView_status_text_color, Color.BLACK)
            findViewById<TextView>(R.id.tv_shared_alert).setTextColor(color)
            // getDimension returns pixels, and writing paint.textSize sets that raw size; a
            // missing attribute gives 20 px.
            val size = it.getDimension(R.styleable.SharedView_status_text_size, 20f)
            findViewById<TextView>(R.id.tv_shared_alert).paint.textSize = size

            // The 50×50 pixel button size stays unless a width or height attribute is set. A
            // dimension of 0 also counts as unset, so width 0 keeps 50 px.
            val layoutParams = LinearLayout.LayoutParams(50, 50)
            val shardViewWidth = it.getDimension(R.styleable.SharedView_shared_view_width, 0f)
            if (shardViewWidth != 0f)  layoutParams.width = shardViewWidth.toInt()

            val shardViewHeight = it.getDimension(R.styleable.SharedView_shared_view_height, 0f)
            if (shardViewHeight != 0f) layoutParams.height = shardViewHeight.toInt()

            // This value becomes the button's top margin and defaults to 50 px.
            val shardSpace = it.getDimension(R.styleable.SharedView_shared_view_space,50f)
            layoutParams.setMargins(0, shardSpace.toInt(), 0, 0)
            layoutParams.gravity = Gravity.CENTER
            findViewById<ImageView>(R.id.iv_shared).layoutParams = layoutParams


            openDrawable = it.getDrawable(R.styleable.SharedView_shared_src_open)
            if (openDrawable == null) {
                openDrawable = resources.getDrawable(R.drawable.shared_open)
            }
            closeDrawable = it.getDrawable(R.styleable.SharedView_shared_src_close)
            if (closeDrawable == null) {
                closeDrawable = resources.getDrawable(R.drawable.shared_close)
            }

            operateTextOpen = it.getString(R.styleable.SharedView_operate_text_open) ?: "开始共享"
            operateTextClose = it.getString(R.styleable.SharedView_operate_text_close) ?: "结束共享"
            color =
                it.getColor(R.styleable.SharedView_operate_text_color, Color.BLACK)
            findViewById<TextView>(R.id.tv_operate).setTextColor(color)
            val sizeOp = it.getDimension(R.styleable.SharedView_operate_text_size, 10f)
            findViewById<TextView>(R.id.tv_operate).paint.textSize = sizeOp
        }
        // Recycled only after every attribute has been read, because the block above still uses
        // the array.
        typedArray?.recycle()
        // Starts in the "open" state, which matches the click branch that calls start() while
        // recoderStatus is false.
        startStautsView()
        findViewById<ImageView>(R.id.iv_shared).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // recoderStatus comes from BaseSharedView. Each click runs whichever of start or
                // stop matches the current status.
                if (!recoderStatus) {
                    start()
                } else {
                    stop()
                }
            }
        })
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Goes through ThreadUtil.runOnUI so the listener callbacks can use it. It sets the label,
     * status text and button background to their "close" values.
     */
    private fun closeStautsView() {
        ThreadUtil.runOnUI(object : ThreadUtil.ThreadTask() {
            override fun doOnTargetThread() {
                findViewById<TextView>(R.id.tv_operate).text = operateTextClose
                findViewById<TextView>(R.id.tv_shared_alert).text = statusTextClose
                findViewById<ImageView>(R.id.iv_shared).background = closeDrawable
            }
        })
    }

    private fun startStautsView() {
        ThreadUtil.runOnUI(object : ThreadUtil.ThreadTask() {
            override fun doOnTargetThread() {
                findViewById<TextView>(R.id.tv_operate).text = operateTextOpen
                findViewById<TextView>(R.id.tv_shared_alert).text = statusTextOpen
                findViewById<ImageView>(R.id.iv_shared).background = openDrawable
            }
        })
    }

    fun init(context: Context, listener: SharedListener? = null) {
        setSharedListener(listener)
        // This listener does nothing with sharedData. It only flips the visuals, to "close" when
        // sharing starts and back to "open" when it stops.
        setSharedListener(object : SharedListener {
            override fun onStart(width: Int, height: Int) {
                closeStautsView()
            }

            override fun onStop() {
                startStautsView()
            }

            override fun sharedData(bytes: ByteArray?) { }
        })

        // initShared runs only after both setSharedListener calls.
        initShared(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Sharing resources are released whenever the view leaves its window.
        release()
    }
}
