/*
 * Carries out the rectangles that EoViewMoveHelperView reports. While the finger moves, only a
 * temporary overlay in the moved view's parent follows the rectangle; the moved view itself is
 * laid out once, at move end. Both views are positioned through MarginLayoutParams size and
 * margins.
 */
package com.galsalor.eoviewmovehelper

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Shows an EoDefaultMoveHelperTemporaryView at the moving rectangle in the moved view's parent,
 * and at the end gives the moved view the final rectangle.
 */
class EoDefaultViewMoveListener : IEoViewMoveListener {

    private var temporaryView: EoDefaultMoveHelperTemporaryView? = null

    /**
     * Returns this so the call can be chained. If it is never called, onViewMoveStart makes the
     * overlay from the moved view's context.
     */
    override fun initTemporaryView(ctx: Context): EoDefaultViewMoveListener {
        temporaryView = EoDefaultMoveHelperTemporaryView(ctx)
        return this
    }

    override fun onViewMoveStart(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float) {
        // The overlay is first removed from any earlier parent, then added with empty 0x0 margin
        // params that place fills in. If the moved view has no ViewGroup parent, the overlay stays
        // detached.
        val overlay = temporaryView ?: EoDefaultMoveHelperTemporaryView(movedSubjectView.context).also { temporaryView = it }
        (overlay.parent as? ViewGroup)?.removeView(overlay)
        (movedSubjectView.parent as? ViewGroup)?.addView(overlay, ViewGroup.MarginLayoutParams(0, 0))
        place(overlay, l, t, r, b)
    }

    override fun onViewMoving(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float) {
        // Skips the update while the overlay is detached, such as when the moved view had no
        // ViewGroup parent.
        temporaryView?.takeIf { it.parent != null }?.let { place(it, l, t, r, b) }
    }

    override fun onViewMoveEnd(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float) {
        // The moved view takes the final rectangle before the overlay is removed.
        place(movedSubjectView, l, t, r, b)
        onRemoveTemporaryView(movedSubjectView)
    }

    override fun onViewZChange(movedSubjectView: EoViewMoveHelperView) {
        // Raising the view puts it above its siblings before the overlay is added.
        movedSubjectView.bringToFront()
    }

    override fun onRemoveTemporaryView(movedSubjectView: EoViewMoveHelperView) {
        // Runs at move end and when the moved view detaches; it does nothing if the overlay is
        // already out.
        temporaryView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /**
     * Gives view the rectangle through its own layout params, which its parent made.
     */
    private fun place(view: View, l: Float, t: Float, r: Float, b: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Float edges are truncated toward zero. Example: l 10.7 and r 110.2 give width 99,
            // from 99.5, and a left margin of 10.
            it.width = (r - l).toInt()
            it.height = (b - t).toInt()
            it.leftMargin = l.toInt()
            it.topMargin = t.toInt()
            // Setting the params again requests a new layout, so the changed fields take effect.
            view.layoutParams = it
        }
    }
}
