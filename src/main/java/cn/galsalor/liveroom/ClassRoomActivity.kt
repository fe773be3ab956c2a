package cn.galsalor.liveroom

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer
import cn.galsalor.liveroom.widget.RoomEdvWindow
import cn.galsalor.liveroom.windows.QuestionWindow

import com.galsalor.screenrecoder.widget.shared.SharedView

/**
 * The class room: its colour controls, the screen sharing toggle and the container that its
 * windows open into. Started with a question (the QuestionWindow's argument keys) it shows the
 * question window; started with a widget url it opens the widget's window.
 */
class ClassRoomActivity : AppCompatActivity(), QuestionWindow.QuestionWindowListener {

    companion object {
        const val QUESTION_TAG = "question_window"

        /**
         * The room board's gesture scale; the room's windows divide touch movement by it.
         */
        var gestureScale: Float = 1f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtils.init(this)
        EOPref.init(this)
        RoomBasicCompat.instance = RoomBasicCompat(LiveRoomController())
        setContentView(R.layout.activity_class_room)
        findViewById<SharedView>(R.id.room_shared_view).init(this)

        val extras = intent.extras ?: return
        if (savedInstanceState == null && extras.containsKey("questionid")) {
            supportFragmentManager.beginTransaction()
                .add(R.id.room_container, QuestionWindow().apply { arguments = extras }, QUESTION_TAG)
                .commit()
        }
        extras.getString("url")?.let { openWidgetWindow(extras, it) }
    }

    override fun onClosedQuestionWindow() {
        supportFragmentManager.findFragmentByTag(QUESTION_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun openWidgetWindow(extras: Bundle, url: String) {
        val container = findViewById<FrameLayout>(R.id.room_container)
        val fileId = extras.getString("fileid", "")
        val window = RoomEdvWindow(
            this, fileId, extras.getString("filename", ""),
            WidgetStudentAnswer.EOEdu(extras.getString("title"), url),
            { id -> container.removeView(container.findViewWithTag<View>(id)) },
            ScreenUtil.dip2Px(160), ScreenUtil.dip2Px(120)
        )
        window.tag = fileId
        container.addView(window)
        window.loadWithParams(
            extras.getLong("schoolid"), extras.getLong("courseid"),
            extras.getLong("classid"), extras.getLong("userid")
        )
    }
}
