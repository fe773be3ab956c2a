/*
 * Drives the classroom activity's shared-screen view under Robolectric and checks what its
 * listener hears: the size reported on start, a fresh start with swapped dimensions after an
 * orientation change, and stop. Each test builds the room, attaches a recording listener, taps the
 * toggle and turns the device, idling the main looper after each step so posted work lands before
 * the assertions. Computation-scheduler timers are held for the whole test and restored
 * afterwards.
 */
package com.galsalor.screenrecoder

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView

import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R

import com.galsalor.screenrecoder.widget.shared.SharedListener
import com.galsalor.screenrecoder.widget.shared.SharedView

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class SharedViewTest {

    /**
     * Runs every task already queued on the main looper, so posted UI updates and listener calls
     * happen before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Holds the recorder's warm-up timer: after it, frames would reach an ImageReader, which gives
     * no pixels under Robolectric.
     */
    @Before
    fun holdTimers() {
        // Each request gets a new TestScheduler that nothing keeps or advances, so timers
        // scheduled on it never fire.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
    }

    @After
    fun releaseTimers() {
        // Restores the default schedulers so the held timers don't leak into other tests.
        RxJavaPlugins.reset()
    }

    /**
     * Starts the room and records what the shared view's listeners hear.
     */
    private fun startRoom(heard: MutableList<String>): Pair<ClassRoomActivity, SharedView> {
        val activity = Robolectric.buildActivity(ClassRoomActivity::class.java).setup().get()
        idle()
        val shared = activity.findViewById<SharedView>(R.id.room_shared_view)
        // Set after setup, so only events from later taps and turns are recorded; encoded data is
        // ignored.
        shared.setSharedListener(object : SharedListener {
            override fun onStart(width: Int, height: Int) { heard += "start ${width}x$height" }
            override fun onStop() { heard += "stop" }
            override fun sharedData(bytes: ByteArray?) {}
        })
        return activity to shared
    }

    private fun turn(activity: ClassRoomActivity, qualifiers: String) {
        // The broadcast lets any receiver registered for configuration changes hear the new
        // qualifiers, and idling delivers it.
        RuntimeEnvironment.setQualifiers(qualifiers)
        activity.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        idle()
    }

    @Test
    fun tapsStartAndStopRecordingAndAnOrientationChangeSwapsTheSize() {
        val heard = mutableListOf<String>()
        val (activity, shared) = startRoom(heard)
        val toggle = shared.findViewById<ImageView>(R.id.iv_shared)
        val operate = shared.findViewById<TextView>(R.id.tv_operate)

        toggle.performClick()
        idle()
        assertEquals(listOf("start 580x1280"), heard)
        assertEquals("Stop sharing", operate.text.toString())
        assertEquals("Sharing the screen", shared.findViewById<TextView>(R.id.tv_shared_alert).text.toString())
        assertSame(shared.closeDrawable, toggle.background)

        turn(activity, "+land")
        // Turning while recording reports a new start with width and height swapped.
        assertEquals("start 1280x580", heard.last())

        toggle.performClick()
        idle()
        assertEquals("stop", heard.last())
        assertEquals("Share screen", operate.text.toString())
        assertSame(shared.openDrawable, toggle.background)

        shared.release()
        // Exactly one unbound connection shows that release unbinds the service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).unboundServiceConnections.size)
    }

    @Test
    fun aRecordingStartedAfterAnIdleTurnSwapsTheSizeWhenTurnedBack() {
        val heard = mutableListOf<String>()
        val (activity, shared) = startRoom(heard)
        turn(activity, "+land")
        shared.findViewById<ImageView>(R.id.iv_shared).performClick()
        idle()
        turn(activity, "+port")
        // The idle turn reports nothing, the start takes the landscape size, and turning back
        // reports the portrait size with no stop between.
        assertEquals(listOf("start 1280x580", "start 580x1280"), heard)
        shared.release()
    }
}
