/*
 * Source of the current gesture scale; EoViewMoveHelperView divides finger movement by it.
 */
package com.galsalor.eoviewmovehelper

interface IGestureScale {
    fun getGestureScale(): Float
}
