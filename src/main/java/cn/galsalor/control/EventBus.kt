package cn.galsalor.control

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's event bus: a posted value goes to every registered subscriber that accepts it.
 * Subscribers may unregister while a value is being delivered, and from any thread.
 */
class EventBus {

    interface Subscriber {
        fun accepts(value: Any): Boolean

        fun onEvent(value: Any)
    }

    private val subscribers = CopyOnWriteArrayList<Subscriber>()

    fun register(subscriber: Subscriber) {
        subscribers.addIfAbsent(subscriber)
    }

    fun unregister(subscriber: Subscriber) {
        subscribers.remove(subscriber)
    }

    fun post(value: Any) {
        for (subscriber in subscribers) {
            if (subscriber.accepts(value)) {
                subscriber.onEvent(value)
            }
        }
    }

    companion object {
        val instance = EventBus()
    }
}
