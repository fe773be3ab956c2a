/*
 * Drives ClassRoomActivity's question window against ClassroomServer.instance. Each test asks a
 * question under school 3, class 4 and a question id, starts the activity with those extras and an
 * identity, then types and submits an answer. The submit button reads confirm while there is text
 * and cancel when the field is empty. A student's user id goes in the third Answer field and a
 * lecturer's in the fourth. Empty input closes the window without sending. An unknown question
 * keeps the window open and shows the server's message as a toast.
 */
package cn.galsalor.liveroom

import android.content.Intent
import android.os.Looper
import android.view.View

import cn.galsalor.liveroom.windows.QuestionWindow
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.server.ClassroomServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuestionWindowTest {

    private val server = ClassroomServer.instance

    /**
     * Runs all posted main-looper work so that the window's loading and submission finish before
     * the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(questionId: Int, identity: RoomIdentity): ClassRoomActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity::class.java)
            .putExtra("questionid", questionId).putExtra("schoolid", 3L).putExtra("classid", 4L)
            .putExtra("userid", 9L).putExtra("identity", identity.value)
        // Idling after setup lets posted work run, so the question window is shown and filled
        // before tests look it up.
        return Robolectric.buildActivity(ClassRoomActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The window is found by QUESTION_TAG in the fragment manager and is null once it has closed.
     */
    private fun ClassRoomActivity.window() =
        supportFragmentManager.findFragmentByTag(ClassRoomActivity.QUESTION_TAG) as QuestionWindow?

    private fun answer(activity: ClassRoomActivity, text: String) {
        // !! makes the test fail at once if no window is showing.
        activity.window()!!.apply {
            contentEditText.setText(text)
            submitButton.performClick()
        }
        idle()
    }

    @Test
    fun showsTheQuestionAndSendsAStudentsAnswerThenCloses() {
        // Registers question 11 under school 3 and class 4, so a window started with the same ids
        // can load it.
        server.ask(3L, 4L, 11, ClassroomServer.Question("Why is the sky blue?", "09:30"))
        val activity = start(11, RoomIdentity.STUDENT)
        val window = activity.window()!!
        assertEquals("Why is the sky blue?", window.teacherNameView.text.toString())
        assertEquals("09:30", window.timeView.text.toString())
        assertEquals(View.GONE, window.loadingView.visibility)

        window.contentEditText.setText("Rayleigh")
        assertEquals(activity.getString(R.string.confirm), window.submitButton.text.toString())
        window.contentEditText.setText("")
        assertEquals(activity.getString(R.string.cancel), window.submitButton.text.toString())

        answer(activity, "Rayleigh")
        assertEquals(listOf(ClassroomServer.Answer(11, "Rayleigh", 9L, null)), server.answersOf(3L, 4L, 11))
        assertNull(activity.window())
    }

    @Test
    fun aLecturersAnswerGoesAsTheLastArgument() {
        server.ask(3L, 4L, 12, ClassroomServer.Question("Q", "10:00"))
        answer(start(12, RoomIdentity.LECTURER), "A")
        assertEquals(listOf(ClassroomServer.Answer(12, "A", null, 9L)), server.answersOf(3L, 4L, 12))
    }

    @Test
    fun emptyInputClosesWithoutSending() {
        server.ask(3L, 4L, 13, ClassroomServer.Question("Q", "10:00"))
        val activity = start(13, RoomIdentity.STUDENT)
        answer(activity, "")
        assertNull(activity.window())
        assertEquals(emptyList<ClassroomServer.Answer>(), server.answersOf(3L, 4L, 13))
    }

    @Test
    fun anAnswerTheServerRefusesShowsItsMessageAndTheWindowStays() {
        // Question 14 is never asked, so the server refuses the answer.
        val activity = start(14, RoomIdentity.STUDENT)
        answer(activity, "A")
        assertEquals("question 14 not found", ShadowToast.getTextOfLatestToast())
        assertNotNull(activity.window())
        // The loading indicator is hidden again after the refusal.
        assertEquals(View.GONE, activity.window()!!.loadingView.visibility)
    }
}
