/*
 * Callback with one hook for a timeout and one for an event value.
 */
package cn.galsalor.control

interface TimeoutCallback {
    fun onTimeout()

    fun onEvent(value: Any)
}
