/*
 * Turns a touch gesture into rectangles and hands them to its listeners. On down it records its
 * bounds in the parent and whether the touch began in the bottom-right corner zone. On move it
 * derives a rectangle from the raw finger offset divided by the gesture scale. On up or cancel it
 * reports the last rectangle. Minimum size, top margin and the cross-border switch are read on
 * every move and shape that rectangle; the view never moves itself.
 */
package com.galsalor.eoviewmovehelper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A window the user drags by any part that its children leave to it, and resizes by its
 * bottom-right corner. It only reports the new place to its listeners; a listener such as
 * EoDefaultViewMoveListener applies it.
 */
class EoViewMoveHelperView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being notified.
     */
    private val listeners = CopyOnWriteArrayList<IEoViewMoveListener>()

    /**
     * The minimum sizes default to 0, so a resize can shrink the view to nothing in that
     * direction.
     */
    private var viewMinimumWidth = 0
    private var viewMinimumHeight = 0
    /**
     * Smallest allowed top edge when moving; resizing does not use it.
     */
    private var topMargin = 0f
    /**
     * When true, the rectangle may leave the parent's bounds.
     */
    private var supportCrossBorder = false
    /**
     * Without one the scale is 1.
     */
    private var mGestureScale: IGestureScale? = null

    /**
     * A touch that starts this close to the bottom-right corner resizes instead of moving.
     */
    private val resizeArea = 24 * resources.displayMetrics.density

    /**
     * Set once at ACTION_DOWN and kept for the whole gesture.
     */
    private var resizing = false
    private var downX = 0f
    private var downY = 0f
    /**
     * Bounds at touch down, stored as left, top, right, bottom.
     */
    private val start = FloatArray(4)
    /**
     * Latest rectangle reported to listeners, in the same order.
     */
    private val current = FloatArray(4)

    fun setViewMinimumWidth(width: Int) {
        viewMinimumWidth = width
    }

    fun setViewMinimumHeight(height: Int) {
        viewMinimumHeight = height
    }

    fun setTopMargin(margin: Float) {
        topMargin = margin
    }

    fun setSupportCrossBorder(support: Boolean) {
        supportCrossBorder = support
    }

    fun setMGestureScale(gestureScale: IGestureScale) {
        mGestureScale = gestureScale
    }

    fun addEoViewMoveListener(listener: IEoViewMoveListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeEoViewMoveListener(listener: IEoViewMoveListener) {
        listeners.remove(listener)
    }

    /**
     * Returning true claims the gesture from ACTION_DOWN on, so the later events of that gesture
     * come here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates, so the offsets do not depend on where the view currently
                // sits.
                downX = event.rawX
                downY = event.rawY
                // Example at density 2: resizeArea is 48, so in a 300 by 200 view a touch at x
                // 260, y 160 resizes, and one at x 260, y 140 moves.
                resizing = event.x >= width - resizeArea && event.y >= height - resizeArea
                start[0] = left.toFloat(); start[1] = top.toFloat()
                start[2] = right.toFloat(); start[3] = bottom.toFloat()
                // Until the first move, current equals the start bounds, so an up with no move
                // reports the view unchanged.
                start.copyInto(current)
                // The z change goes to every listener before the move start does.
                listeners.forEach { it.onViewZChange(this) }
                listeners.forEach { it.onViewMoveStart(this, current[0], current[1], current[2], current[3]) }
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: a 100 px finger move at scale 2 becomes a 50 px change in the
                // rectangle.
                val scale = mGestureScale?.getGestureScale() ?: 1f
                place((event.rawX - downX) / scale, (event.rawY - downY) / scale)
                listeners.forEach { it.onViewMoving(this, current[0], current[1], current[2], current[3]) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancel ends the gesture the same way a lift does, reporting the last
                // rectangle.
                listeners.forEach { it.onViewMoveEnd(this, current[0], current[1], current[2], current[3]) }
            }
        }
        return true
    }

    /**
     * Works out the rectangle for a finger moved by dx, dy since the touch began.
     */
    private fun place(dx: Float, dy: Float) {
        val parentView = parent as? View
        // Bounds apply only when there is a parent View and cross-border is off.
        val bounded = !supportCrossBorder && parentView != null
        if (resizing) {
            // Left and top stay fixed while right and bottom follow the finger, never closer to
            // left and top than the minimum size. Example: start 0,0,200,100, minimum width 120
            // and dx -150 give r = max(50, 120) = 120.
            var r = maxOf(start[2] + dx, start[0] + viewMinimumWidth)
            var b = maxOf(start[3] + dy, start[1] + viewMinimumHeight)
            if (bounded) {
                // Clamped to the parent's size, unless the minimum size already reaches past it,
                // in which case the minimum wins.
                r = minOf(r, maxOf(parentView!!.width.toFloat(), start[0] + viewMinimumWidth))
                b = minOf(b, maxOf(parentView.height.toFloat(), start[1] + viewMinimumHeight))
            }
            current[2] = r
            current[3] = b
            return
        }
        // A move keeps the size the view had at touch down.
        val w = start[2] - start[0]
        val h = start[3] - start[1]
        var l = start[0] + dx
        // The top never goes above topMargin, even when cross-border is allowed.
        var t = maxOf(start[1] + dy, topMargin)
        if (bounded) {
            // Example: with a parent 1000 wide and w 300, l stays within 0 to 700; a window wider
            // than its parent is pinned at 0.
            l = l.coerceIn(0f, maxOf(0f, parentView!!.width - w))
            // t stays between topMargin and the parent height minus h, or sits at topMargin when
            // the window is taller than that room.
            t = t.coerceIn(topMargin, maxOf(topMargin, parentView.height - h))
        }
        current[0] = l; current[1] = t
        current[2] = l + w; current[3] = t + h
    }

    override fun onDetachedFromWindow() {
        // Lets listeners drop the overlay if the view leaves the window during a drag.
        listeners.forEach { it.onRemoveTemporaryView(this) }
        super.onDetachedFromWindow()
    }
}
