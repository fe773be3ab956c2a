/*
 * Colour swatch view that draws a filled square inset from its edges. It can add a rounded border,
 * which takes the select colour when isColorSelected is true, and a diagonal line marking the
 * colour as unavailable. Every look setting comes from XML attributes read once in the
 * constructor. showColor and isColorSelected can be changed later, but changing them does not
 * redraw the view, so the caller has to invalidate it.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R

/**
 * 课堂颜色选择View
 */
class ClassRoomColorView : View {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The property initializers below run before this body, so the fallbacks it passes
     * (colorPadding, radius, padding) already hold their 1dp values. The TypedArray is recycled
     * once every attribute is read. With a null context every field keeps its default.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context?.obtainStyledAttributes(attrs, R.styleable.ClassRoomColorView, defStyleAttr, 0).also {
            showColor = it?.getColor(R.styleable.ClassRoomColorView_showColor, noColor) ?: noColor
            isShowDefaultBorder =
                it?.getBoolean(R.styleable.ClassRoomColorView_isShowDefaultBorder, false) ?: false
            defaultBorderColor =
                it?.getColor(R.styleable.ClassRoomColorView_defaultBorderColor, noColor) ?: noColor
            selectBorderColor =
                it?.getColor(R.styleable.ClassRoomColorView_selectBorderColor, noColor) ?: noColor
            isShowDisable = it?.getBoolean(R.styleable.ClassRoomColorView_isShowDisable, false) ?: false
            disableColor = it?.getColor(R.styleable.ClassRoomColorView_disableColor, noColor) ?: noColor
            colorPadding =
                it?.getDimension(R.styleable.ClassRoomColorView_colorPadding, colorPadding)
                    ?: colorPadding
            // Border thickness falls back to the radius value and disableSize to padding; both are
            // 1dp, so only the attributes change them.
            borderColorSize =
                it?.getDimension(R.styleable.ClassRoomColorView_borderColorSize, radius.toFloat())
                    ?: radius.toFloat()
            disableSize =
                it?.getDimension(R.styleable.ClassRoomColorView_disableSize, padding.toFloat())
                    ?: padding.toFloat()
        }.run { this?.recycle() }

        paint.isAntiAlias = true
    }

    private var paint: Paint = Paint()

    /**
     * White is the fallback for every colour attribute, so an unset border or disable colour draws
     * white rather than nothing.
     */
    private val noColor = Color.WHITE
    //外边距像素值
    private val padding = ScreenUtil.dip2Px(1)
    //圆角半径
    private val radius = ScreenUtil.dip2Px(1)

    //展示颜色
    var showColor: Int = noColor

    //是否需要展示默认边框
    private var isShowDefaultBorder: Boolean = false
    private var defaultBorderColor: Int = noColor
    private var selectBorderColor: Int = noColor

    //是否需要展示不可用
    private var isShowDisable: Boolean = false
    private var disableColor: Int = noColor

    //颜色和边框之间的间距大小
    private var colorPadding: Float = padding.toFloat()
    //边框厚度大小
    private var borderColorSize: Float = radius.toFloat()
    //不可用画笔的大小
    private var disableSize: Float = padding.toFloat()
    //是否是选中
    var isColorSelected: Boolean = false

    private var borderRect: RectF = RectF()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Order matters: the border is drawn first, then the colour square over it, then the
        // diagonal on top.
        canvas?.run {
            //需要默认边框或选中时画边框
            if (isShowDefaultBorder || isColorSelected) {
                //边框
                borderRect.set(
                    padding.toFloat(),
                    padding.toFloat(),
                    measuredWidth - padding.toFloat(),
                    measuredHeight - padding.toFloat()
                )
                paint.run {
                    style = Paint.Style.STROKE
                    strokeWidth = borderColorSize
                    // Selection wins over the default border colour when both apply.
                    color =
                        if (isColorSelected) {
                            selectBorderColor
                        } else {
                            defaultBorderColor
                        }
                }
                canvas.drawRoundRect(borderRect, radius.toFloat(), radius.toFloat(), paint)
            }

            paint.run {
                color = showColor
                style = Paint.Style.FILL
            }

            // Each side is inset by padding plus colorPadding. For a 40px view with padding 3px
            // and colorPadding 3px, the square covers 6 to 34 on each axis.
            val left = padding + colorPadding
            val top = padding + colorPadding
            val right = measuredWidth - (padding + colorPadding)
            val bottom = measuredHeight - (padding + colorPadding)
            //画颜色方块
            canvas.drawRect(left, top, right, bottom, paint)

            if (isShowDisable) {
                paint.run {
                    // The paint keeps FILL style here, but drawLine uses strokeWidth anyway, so
                    // disableSize sets the line thickness. The line runs from the square's
                    // top-right corner to its bottom-left corner.
                    color = disableColor
                    strokeWidth = disableSize
                }

                //画不可用的对角线
                canvas.drawLine(
                    right, top,
                    left, bottom, paint
                )
            }
        }
    }
}
