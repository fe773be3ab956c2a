/*
 * Text view drawn over a round badge: a thin grey outline whose diameter is the view width, a
 * translucent black disc inside it, and the normal text drawn last on top.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/**
 * 文字颜色画笔
 */
class DrawTextColorView : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var paint: Paint = Paint()

    override fun onDraw(canvas: Canvas?) {
        paint.color = Color.parseColor("#57595F")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        canvas?.drawCircle(measuredWidth / 2f, measuredHeight / 2f, measuredWidth / 2f, paint)

        paint.color = Color.parseColor("#000000")
        paint.style = Paint.Style.FILL
        // Setting the colour above resets alpha to opaque, so the outline stays solid on each pass
        // and this alpha (179 of 255, about 70%) applies only to the disc.
        paint.alpha = 179//透明度
        // The radius is one pixel smaller than the outline's, so the disc stays within the ring.
        canvas?.drawCircle(measuredWidth / 2f, measuredHeight / 2f, measuredWidth / 2f - 1, paint)

        super.onDraw(canvas)
    }
}
