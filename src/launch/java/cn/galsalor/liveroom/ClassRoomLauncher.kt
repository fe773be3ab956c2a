package cn.galsalor.liveroom

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper

import cn.galsalor.server.ClassroomServer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The host's part of starting the app, with Robolectric as the Android host: builds
 * ClassRoomActivity from an Intent, lets the main looper settle and writes a picture of the screen
 * to target/classroom.png. -Dquestion=text starts the room with that question (the stand-in
 * classroom server holds it); -Dwidget=url opens that web widget. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class ClassRoomLauncher {

    @Test
    fun launch() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity::class.java)
        System.getProperty("question")?.let {
            ClassroomServer.instance.ask(1L, 1L, 1, ClassroomServer.Question(it, "10:00"))
            intent.putExtra("questionid", 1).putExtra("schoolid", 1L).putExtra("classid", 1L)
                .putExtra("userid", 7L).putExtra("identity", 1.toByte())
        }
        System.getProperty("widget")?.let {
            intent.putExtra("url", it).putExtra("title", "Widget").putExtra("fileid", "widget")
                .putExtra("filename", "widget.html")
        }
        val activity = Robolectric.buildActivity(ClassRoomActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/classroom.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("ClassRoomActivity drawn to ${file.absolutePath}")
    }
}
