/*
 * Tests RoomEdvWindow, the movable web widget window that ClassRoomActivity opens from its url,
 * title and file extras, and the EoViewMoveHelperView that drags and resizes it. Loading appends
 * the school, course, class and user ids, the device type and a lang value from the stored
 * language setting to the widget url. The title bar shows the page title combined with the widget
 * title or the file name. Drags divide finger movement by ClassRoomActivity.gestureScale and stay
 * inside the minimum size, top margin and parent unless crossing borders is allowed. The remove
 * button takes the window out and destroys its WebView.
 */
package cn.galsalor.liveroom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer
import cn.galsalor.liveroom.widget.RoomEdvWindow

import com.galsalor.eoviewmovehelper.EoDefaultMoveHelperTemporaryView
import com.galsalor.eoviewmovehelper.EoViewMoveHelperView
import com.galsalor.eoviewmovehelper.EoViewMoveListenerSinglet
import com.galsalor.eoviewmovehelper.IEoViewMoveListener

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomEdvWindowTest {

    /**
     * Runs posted main-looper work so that page callbacks and layout changes land before the
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun setLanguage(language: String) {
        // commit writes at once, so the window created next already reads the new language.
        RuntimeEnvironment.getApplication().getSharedPreferences(EOPref.PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(EOPref.KEY_SET_LANGUAGE, language).commit()
    }

    private fun start(): ClassRoomActivity {
        // The url already carries a query, so the added params are joined after x=1 with &.
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity::class.java)
            .putExtra("url", "https://widgets.example/vote?x=1").putExtra("title", "Vote")
            .putExtra("fileid", "f9").putExtra("filename", "vote.html")
            .putExtra("schoolid", 1L).putExtra("courseid", 2L).putExtra("classid", 3L).putExtra("userid", 4L)
        return Robolectric.buildActivity(ClassRoomActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Each event uses one timestamp for both down time and event time, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @After
    fun resetScale() {
        // gestureScale is static on ClassRoomActivity, so the drag test's value of 2 is put back
        // to 1 for the tests that follow.
        ClassRoomActivity.gestureScale = 1f
    }

    @Test
    fun roomLoadsTheWidgetWithItsParamsAndTheLanguageSetting() {
        setLanguage("zh-hant")
        val web = start().findViewById<WebView>(R.id.room_edv_web_wv)
        assertEquals(
            "https://widgets.example/vote?x=1&schoolId=1&courseId=2&classId=3&uid=4&deviceType=Android&lang=zh-TW",
            shadowOf(web).lastLoadedUrl
        )
        val activity = Robolectric.buildActivity(ClassRoomActivity::class.java).setup().get()
        // en stays en and zh becomes zh-CN; a setting outside these, such as fr, also gives zh-CN.
        for ((setting, lang) in listOf("en" to "en", "zh" to "zh-CN", "fr" to "zh-CN")) {
            setLanguage(setting)
            // A bare window built in a plain activity, so each language case loads its own url
            // through loadWithParams.
            val window = RoomEdvWindow(activity, "f", "f.html", WidgetStudentAnswer.EOEdu("t", "https://w.example"), {}, 10, 10)
            window.loadWithParams(1, 2, 3, 4)
            val url = shadowOf(window.findViewById<WebView>(R.id.room_edv_web_wv)).lastLoadedUrl
            assertEquals(lang, Uri.parse(url).getQueryParameter("lang"))
        }
    }

    @Test
    fun titleFollowsThePageTitleWhenThePageFinishes() {
        val activity = Robolectric.buildActivity(ClassRoomActivity::class.java).setup().get()
        // A widget title gives page title plus [title]; a null title falls back to the file name
        // in brackets; an empty title leaves the page title alone.
        for ((widgetTitle, expected) in listOf("Vote" to "%s[Vote]", null to "%s[quiz.html]", "" to "%s")) {
            val window = RoomEdvWindow(activity, "f", "quiz.html", WidgetStudentAnswer.EOEdu(widgetTitle, "https://w.example"), {}, 10, 10)
            val web = window.findViewById<WebView>(R.id.room_edv_web_wv)
            // Fires the client's page-start and page-finish callbacks, which is when the window
            // takes the page's title into its title bar.
            shadowOf(web).performSuccessfulPageLoadClientCallbacks()
            window.loadWithParams(1, 2, 3, 4)
            idle()
            assertEquals(expected.format(web.title), window.findViewById<TextView>(R.id.room_edv_title_name_tv).text.toString())
        }
    }

    @Test
    fun dragOnTheTitleMovesTheWindowByTheFingerOverTheGestureScale() {
        val activity = start()
        val helper = activity.findViewById<EoViewMoveHelperView>(R.id.room_edv_move_helper)
        val heard = mutableListOf<String>()
        helper.addEoViewMoveListener(object : IEoViewMoveListener {
            override fun initTemporaryView(ctx: Context) = this
            override fun onViewMoveStart(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float) { heard += "start $l,$t" }
            override fun onViewMoving(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float) { heard += "moving $l,$t" }
            override fun onViewMoveEnd(movedSubjectView: EoViewMoveHelperView, l: Float, t: Float, r: Float, b: Float) { heard += "end $l,$t" }
            override fun onViewZChange(movedSubjectView: EoViewMoveHelperView) { heard += "z" }
            override fun onRemoveTemporaryView(movedSubjectView: EoViewMoveHelperView) {}
        })
        // With scale 2, a finger move of 100 by 60 moves the window by 50 by 30.
        ClassRoomActivity.gestureScale = 2f
        val window = helper.parent as ViewGroup
        // Down at (20,10) and move to (120,70) give dx 100 and dy 60 before scaling.
        touch(helper, MotionEvent.ACTION_DOWN, 20f, 10f)
        touch(helper, MotionEvent.ACTION_MOVE, 120f, 70f)
        // While dragging, a temporary view is added as the last child of the helper's parent.
        assertTrue(window.getChildAt(window.childCount - 1) is EoDefaultMoveHelperTemporaryView)
        touch(helper, MotionEvent.ACTION_UP, 120f, 70f)
        idle()
        // The listener hears the z-order change first, then start at the untouched origin, then
        // the moved position both while moving and at the end.
        assertEquals(listOf("z", "start 0.0,0.0", "moving 50.0,30.0", "end 50.0,30.0"), heard)
        // After release the temporary view is removed and the helper is the only child again.
        assertEquals(listOf(helper), (0 until window.childCount).map { window.getChildAt(it) })
        assertEquals(50, helper.left)
        assertEquals(30, helper.top)
    }

    @Test
    fun moveAndResizeKeepToTheMinimumSizeTopMarginAndParent() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val helper = EoViewMoveHelperView(context)
        // Parent 400 by 300, helper 200 by 100 at the origin. The setters below add a minimum size
        // of 120 by 80 and a top margin of 20.
        parent.addView(helper, FrameLayout.LayoutParams(200, 100))
        helper.setViewMinimumWidth(120)
        helper.setViewMinimumHeight(80)
        helper.setTopMargin(20f)
        helper.setSupportCrossBorder(false)
        helper.addEoViewMoveListener(EoViewMoveListenerSinglet.getEoDefaultViewMoveListener())
        fun layout() = parent.run {
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 300)
        }
        fun drag(fromX: Float, fromY: Float, dx: Float, dy: Float) {
            touch(helper, MotionEvent.ACTION_DOWN, fromX, fromY)
            touch(helper, MotionEvent.ACTION_MOVE, fromX + dx, fromY + dy)
            touch(helper, MotionEvent.ACTION_UP, fromX + dx, fromY + dy)
            layout()
        }
        layout()
        // Dragging far up and left clamps left to 0 and top to the 20 px margin.
        drag(50f, 50f, -500f, -500f)
        assertEquals(listOf(0, 20), listOf(helper.left, helper.top))
        drag(50f, 50f, 900f, 900f)
        // Dragging far down and right keeps the 200 by 100 size and stops where right and bottom
        // meet the parent: 400-200 gives left 200 and 300-100 gives top 200.
        assertEquals(listOf(200, 200, 400, 300), listOf(helper.left, helper.top, helper.right, helper.bottom))
        // Pressing at (195,95), next to the bottom-right corner, resizes instead of moving.
        // Shrinking by 900 stops at the 120 by 80 minimum.
        drag(195f, 95f, -900f, -900f)
        assertEquals(listOf(120, 80), listOf(helper.width, helper.height))
        helper.setSupportCrossBorder(true)
        // With crossing allowed, the 900 px move is not clamped, so left goes from 200 to 1100.
        drag(50f, 50f, 900f, 0f)
        assertEquals(1100, helper.left)
    }

    @Test
    fun removeButtonHandsOnTheFileIdDestroysTheWebViewAndEmptiesTheWindow() {
        val activity = start()
        val container = activity.findViewById<FrameLayout>(R.id.room_container)
        // The widget window is the container's first child.
        val window = container.getChildAt(0) as RoomEdvWindow
        val web = window.findViewById<WebView>(R.id.room_edv_web_wv)
        window.findViewById<View>(R.id.room_edv_title_remove_ib).performClick()
        assertEquals(0, container.childCount)
        assertTrue(shadowOf(web).wasDestroyCalled())
        assertEquals(0, window.childCount)
        // No view tagged with the file id f9 is left in the container.
        assertNull(container.findViewWithTag<View>("f9"))
    }
}
