/*
 * Callbacks for moving an EoViewMoveHelperView: move start, moving and end report its left, top,
 * right and bottom edges as floats. initTemporaryView returns a listener, so setup can be chained.
 */
package com.galsalor.eoviewmovehelper

import android.content.Context

interface IEoViewMoveListener {

    fun initTemporaryView(ctx: Context): IEoViewMoveListener

    fun onViewMoveStart(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float)

    fun onViewMoveEnd(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float)

    fun onViewMoving(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float)

    fun onViewZChange(movedSubjectView: EoViewMoveHelperView)

    fun onRemoveTemporaryView(movedSubjectView: EoViewMoveHelperView)
}
