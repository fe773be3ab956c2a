/*
 * Waits for one event whose runtime class equals targetType, or reports a timeout if none arrives
 * within timeoutMillSecond. Construction registers the ferry with a bus and launches a delayed
 * coroutine. Whichever of onEvent and the coroutine runs first sets its flag, and the other checks
 * that flag to skip its callback.
 */
package cn.galsalor.control

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimeoutFerry private constructor(
    dataBus: EventBus?,
    coroutineScope: CoroutineScope,
    private val timeoutMillSecond: Long,
    private val targetType: Class<*>,
    private val callback: TimeoutCallback
) : EventBus.Subscriber {

    private var timeouted = false
    private var received = false

    companion object Factory {
        /**
         * Always passes a null bus, so the ferry registers with EventBus.instance.
         */
        fun createFerry(coroutineScope: CoroutineScope, timeoutMillSecond: Long, targetType: Class<*>, callback: TimeoutCallback): TimeoutFerry {
            return TimeoutFerry(
                null, coroutineScope,
                timeoutMillSecond, targetType, callback
            )
        }
    }

    init {
        if (dataBus == null) {
            EventBus.instance.register(this)
        } else {
            dataBus.register(this)
        }
        coroutineScope.launch {
            delay(timeoutMillSecond)
            if (received) {
                return@launch
            }
            timeouted = true
            callback.onTimeout()
            if (dataBus == null) {
                EventBus.instance.unregister(this@TimeoutFerry)
            } else {
                dataBus.unregister(this@TimeoutFerry)
            }
        }
    }

    override fun accepts(value: Any): Boolean {
        // Exact class match, so a subclass instance of targetType is not accepted.
        return value.javaClass == targetType
    }

    override fun onEvent(value: Any) {
        if (!timeouted) {
            received = true
            callback.onEvent(value)
        }
        EventBus.instance.unregister(this)
    }



}
