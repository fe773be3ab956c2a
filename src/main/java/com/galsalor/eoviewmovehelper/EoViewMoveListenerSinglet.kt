/*
 * Creates one EoDefaultViewMoveListener on first request, then returns that same instance.
 */
package com.galsalor.eoviewmovehelper

object EoViewMoveListenerSinglet {

    private val defaultViewMoveListenerLazy = lazy { EoDefaultViewMoveListener() }

    fun getEoDefaultViewMoveListener() = defaultViewMoveListenerLazy.value
}
