/*
 * Tests TimeoutFerry, which gives its callback either one event whose class equals the target
 * class or a timeout. The first test posts a string, a match and a second match, then checks that
 * only the first match arrived. The second test posts a subclass instance, expects only the
 * timeout, and checks that a matching event posted afterwards is ignored.
 */
package cn.galsalor.control

import cn.galsalor.event.ClusterUserConfigMultiUpdateEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.junit.Assert.assertEquals
import org.junit.Test

import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class TimeoutFerryTest {

    open class Base

    class Sub : Base()

    private class Recorder : TimeoutCallback {
        val heard = CopyOnWriteArrayList<Any>()
        val done = CountDownLatch(1)

        override fun onTimeout() {
            heard.add("timeout")
            done.countDown()
        }

        override fun onEvent(value: Any) {
            heard.add(value)
            done.countDown()
        }
    }

    /**
     * Each ferry gets its own scope on Dispatchers.Default, so callbacks arrive off the test
     * thread. That is why the recorder uses a thread-safe list and a latch.
     */
    private fun ferry(targetType: Class<*>, timeout: Long) = Recorder().also {
        TimeoutFerry.createFerry(CoroutineScope(Dispatchers.Default), timeout, targetType, it)
    }

    @Test
    fun deliversOneEventOfItsExactClassOnceAndUnregisters() {
        val recorder = ferry(ClusterUserConfigMultiUpdateEvent::class.java, 5_000)
        val event = ClusterUserConfigMultiUpdateEvent(emptyList())
        EventBus.instance.post("another class")
        EventBus.instance.post(event)
        EventBus.instance.post(ClusterUserConfigMultiUpdateEvent(null))
        recorder.done.await(5, TimeUnit.SECONDS)
        // The pause gives the second matching event time to be delivered if the ferry were still
        // registered, so the equality check would catch it.
        Thread.sleep(100)
        assertEquals(listOf<Any>(event), recorder.heard)
    }

    @Test
    fun timesOutWithoutAnEventTakesNoSubclassAndDropsALateEvent() {
        val recorder = ferry(Base::class.java, 100)
        EventBus.instance.post(Sub())
        recorder.done.await(5, TimeUnit.SECONDS)
        // Posted after the timeout has fired; heard must still hold only the timeout.
        EventBus.instance.post(Base())
        assertEquals(listOf<Any>("timeout"), recorder.heard)
    }
}
