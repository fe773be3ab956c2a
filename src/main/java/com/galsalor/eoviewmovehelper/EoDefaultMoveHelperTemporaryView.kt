/*
 * Fills the view with a translucent white and strokes a black line along each of its four edges.
 * All four lines share one paint, whose stroke width starts at 10 and can be changed with
 * setTemporaryView.
 */
package com.galsalor.eoviewmovehelper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class EoDefaultMoveHelperTemporaryView : View {

    /**
     * Every border line uses this one paint, so a new stroke width applies to all four edges
     * together.
     */
    private val paint: Paint = Paint()

    /**
     * Both shorter constructors delegate here, so the paint setup runs whichever constructor
     * builds the view.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.color = Color.BLACK
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 10f
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn when the canvas is null.
        canvas?.run {
            drawColor(Color.parseColor("#44ffffff"))
            // A line is centred on its coordinate, so the lines at 0 keep only half their stroke
            // inside the view, e.g. 5 of 10 pixels.
            drawLine(0f, 0f, measuredWidth.toFloat(), 0f, paint)
            drawLine(0f, 0f, 0f, measuredHeight.toFloat(), paint)
            // The right and bottom lines sit on the last pixel index, e.g. x = 99 for a
            // 100-pixel-wide view.
            drawLine(
                measuredWidth.toFloat().minus(1f),
                0f,
                measuredWidth.toFloat().minus(1f),
                measuredHeight.toFloat(),
                paint
            )
            drawLine(
                1f,
                measuredHeight.toFloat().minus(1f),
                measuredWidth.toFloat().minus(1f),
                measuredHeight.toFloat().minus(1f),
                paint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Redraws the border at the new size; postInvalidate may also be called off the UI thread.
        postInvalidate()
    }

    /**
     * Does not invalidate, so the new width shows only at the next draw.
     */
    fun setTemporaryView(borderSize: Float) {
        paint.strokeWidth = borderSize
    }
}
