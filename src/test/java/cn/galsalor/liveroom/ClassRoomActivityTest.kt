/*
 * Starts ClassRoomActivity under Robolectric with native graphics so that views draw real pixels.
 * It checks that the room's controls are shown and that the colour views draw their expected
 * colours at chosen points. Each view is drawn into an ARGB_8888 bitmap of its own size and
 * sampled with getPixel. The checks therefore depend on the layout's sizes, margins and paddings.
 */
package cn.galsalor.liveroom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

import cn.galsalor.liveroom.widget.ClassDrawColorImageView
import cn.galsalor.liveroom.widget.ClassRoomColorView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassRoomActivityTest {

    /**
     * setup takes the activity through create, start and resume, so views have real sizes before
     * any test draws them.
     */
    private val activity = Robolectric.buildActivity(ClassRoomActivity::class.java).setup().get()

    private fun draw(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun startShowsTheRoomWithItsControls() {
        val ids = listOf(
            R.id.room_color_red, R.id.room_color_blue, R.id.room_color_disabled, R.id.room_draw_color,
            R.id.room_text_color, R.id.room_shared_view, R.id.room_container
        )
        ids.forEach { assertTrue(activity.findViewById<View>(it).isShown) }
    }

    @Test
    fun colourViewDrawsItsBorderPaddingAndDiagonalFromItsAttributes() {
        // 40 px views: 1 px margin, 2 px border, 4 px colour padding, so the colour starts at 5.
        val red = activity.findViewById<ClassRoomColorView>(R.id.room_color_red)
        var bitmap = draw(red)
        // x=1 is the first border pixel after the 1 px margin, here in the unselected border
        // colour.
        assertEquals(0xFF92949A.toInt(), bitmap.getPixel(1, 20))
        // x=4 falls in the gap between the border and the colour, which begins at x=5.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(4, 20))
        assertEquals(0xFFE53935.toInt(), bitmap.getPixel(5, 20))
        red.isColorSelected = true
        // Selecting the view changes the border pixel to the selected colour.
        assertEquals(0xFF30BA78.toInt(), draw(red).getPixel(1, 20))

        val blue = activity.findViewById<ClassRoomColorView>(R.id.room_color_blue)
        // The blue view draws no border while unselected, but a border appears once it is
        // selected.
        assertEquals(Color.TRANSPARENT, draw(blue).getPixel(1, 20))
        blue.isColorSelected = true
        assertEquals(0xFF30BA78.toInt(), draw(blue).getPixel(1, 20))

        bitmap = draw(activity.findViewById<ClassRoomColorView>(R.id.room_color_disabled))
        // The disabled view's centre pixel lies on its diagonal. It is checked by channel ranges
        // rather than as one exact colour.
        val diagonal = bitmap.getPixel(20, 20)
        assertTrue(Color.red(diagonal) > 200 && Color.green(diagonal) < 120)
        assertEquals(Color.WHITE, bitmap.getPixel(10, 10))
    }

    @Test
    fun drawColourAndTextColourViewsDrawTheirColours() {
        val drawColor = activity.findViewById<ClassDrawColorImageView>(R.id.room_draw_color)
        drawColor.currentColor = Color.RED
        // (26,26) lies inside the painted area, which shows that the view draws currentColor after
        // it is set.
        assertEquals(Color.RED, draw(drawColor).getPixel(26, 26))

        val badge = draw(activity.findViewById(R.id.room_text_color))
        // The text colour badge is drawn partly transparent, with alpha 179 of 255 (about 70
        // percent) at a point inside it. Its corner stays fully transparent.
        assertEquals(179, Color.alpha(badge.getPixel(5, 20)))
        assertEquals(Color.TRANSPARENT, badge.getPixel(1, 1))
    }
}
