/*
 * Image view that draws a small filled rounded square in a chosen colour over whatever image it
 * shows. The square's position and size are fixed when the view is built, and only its colour
 * changes later, through currentColor.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import cn.galsalor.common.util.ScreenUtil

class ClassDrawColorImageView : AppCompatImageView {
    private val paint: Paint = Paint()
    private val rect: RectF = RectF()

    /**
     * postInvalidate only queues a redraw, so this setter can run off the UI thread; onDraw reads
     * the new value on the next pass.
     */
    var currentColor: Int = Color.BLUE
        set(value) {
            field = value
            postInvalidate()
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        paint.color = currentColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        // The square spans 24dp to 29dp on both axes, so it is 5dp wide and sits 24dp in from the
        // top-left corner.
        rect.set(
            ScreenUtil.dip2Px(24).toFloat(),
            ScreenUtil.dip2Px(24).toFloat(),
            ScreenUtil.dip2Px(29).toFloat(),
            ScreenUtil.dip2Px(29).toFloat()
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = currentColor
        canvas?.drawRoundRect(rect, 5f, 5f, paint)
    }
}
