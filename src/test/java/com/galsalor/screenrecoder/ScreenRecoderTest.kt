/*
 * Tests ImageEncoder's RGBA to NV21 conversion, its H.264 output, and its start, restart and stop
 * on its own thread, plus the file MediaEncoder reports, all under Robolectric. Frame builds an
 * Image whose one plane holds padded RGBA rows. Recorded queues every callback so tests can wait
 * for the next one. RxJava's computation scheduler is replaced by TestSchedulers that are never
 * advanced, holding back any timed work the encoders schedule there.
 */
package com.galsalor.screenrecoder

import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.media.Image

import com.galsalor.screenrecoder.codec.recoder.ImageEncoder
import com.galsalor.screenrecoder.codec.recoder.MediaEncoder
import com.galsalor.screenrecoder.codec.recoder.OnScreenCallBack

import eeo.cn.videocodec.YuvUtils

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.nio.ByteBuffer
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenRecoderTest {

    /**
     * An RGBA_8888 frame as an ImageReader would hand it over, rows padded by rowPadding bytes.
     */
    private class Frame(private val w: Int, private val h: Int, rgba: ByteArray, rowPadding: Int) : Image() {
        /**
         * One plane with pixel stride 4 and row stride w*4 plus the padding, the layout an
         * RGBA_8888 reader uses.
         */
        private val plane = object : Plane() {
            private val buffer = ByteBuffer.allocate(h * (w * 4 + rowPadding)).apply {
                // Each row copies its w*4 real bytes, then rowPadding bytes of 0x55 filler that a
                // converter must skip.
                for (row in 0 until h) put(rgba, row * w * 4, w * 4).put(ByteArray(rowPadding) { 0x55 })
                // flip sets the limit to the bytes written and the position back to 0, so readers
                // see the whole frame.
                flip()
            }
            override fun getRowStride() = w * 4 + rowPadding
            override fun getPixelStride() = 4
            override fun getBuffer() = buffer
        }
        /**
         * 1 is the RGBA_8888 format value, matching the plane layout.
         */
        override fun getFormat() = 1
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf(plane)
        override fun close() {}
    }

    private class Recorded : OnScreenCallBack {
        val events = LinkedBlockingQueue<Any>()
        override fun onScreenInfo(bytes: ByteArray) { events.add(bytes) }
        override fun onCutScreen(bitmap: Bitmap) { events.add(bitmap) }
        override fun onSaveFile(saveFilePath: File) { events.add(saveFilePath) }
        override fun onError(e: Exception) { events.add(e) }
        /**
         * Waits up to 10 seconds for the next callback. It returns null if none arrives, which
         * makes the cast that follows fail.
         */
        fun next(): Any? = events.poll(10, TimeUnit.SECONDS)
    }

    private fun pixels(vararg colors: Int) =
        colors.flatMap { listOf(it shr 16, it shr 8, it, 0xFF).map(Int::toByte) }.toByteArray()

    @Before
    fun holdTimers() {
        // Every computation scheduler requested during a test is a fresh TestScheduler that
        // nothing advances.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
    }

    @After
    fun releaseTimers() {
        RxJavaPlugins.reset()
    }

    @Test
    fun rgbaToNv21FollowsBt601SkipsRowPaddingAndFillsTheLastChromaPair() {
        val white = 0xFFFFFF
        val red = 0xFF0000
        // 4 by 2 pixels: row 0 is white, black, red, red; row 1 is black, black, white, white;
        // each row is followed by 8 padding bytes.
        val frame = Frame(4, 2, pixels(white, 0, red, red, 0, 0, white, white), rowPadding = 8)
        val nv21 = ImageEncoder().image_rgba8888_to_nv21(frame, 4, 2)!!.map { it.toInt() and 0xFF }
        // Luma follows BT.601 studio range. White gives 16+219=235 and black gives 16. Red gives
        // 0.257*255+16, about 81.5, rounded to 82.
        assertEquals(listOf(235, 16, 82, 82, 16, 16, 235, 235), nv21.subList(0, 8))
        // Chroma comes as V then U, one pair per 2 by 2 block, taken from the block's top-left
        // pixel. White in the first block gives 128,128. Red in the second block gives V
        // 0.439*255+128=240 and U 128-0.148*255, about 90.
        assertEquals(listOf(128, 128, 240, 90), nv21.subList(8, 12))
    }

    @Test
    fun imageEncoderHandsAFrameEncodedAsH264ToTheCallback() {
        val recorded = Recorded()
        val encoder = ImageEncoder().apply { setOnScreenCallBack(recorded) }
        val frame = Frame(32, 16, pixels(*IntArray(32 * 16) { it * 0x10203 }), rowPadding = 0)
        // The NV21 bytes are converted by YuvUtils, 32 by 16 both in and out, before being fed
        // straight to the encoder.
        val i420 = YuvUtils.convert(encoder.image_rgba8888_to_nv21(frame, 32, 16), 32, 16, 32, 16, false)
        encoder.h264Encoder.initEncoder()
        encoder.h264Encoder.sendRawData(i420, 32, 16, 2_000_000)
        val bytes = recorded.next() as ByteArray
        // The output opens with the start code 0,0,0,1. The next byte's low five bits are NAL type
        // 7, a sequence parameter set, so the first callback carries the stream headers.
        assertArrayEquals(byteArrayOf(0, 0, 0, 1), bytes.copyOf(4))
        assertEquals(7, bytes[4].toInt() and 0x1F)
    }

    @Test
    fun imageEncoderStartsRestartsAndStopsOnItsOwnThread() {
        val displayManager = RuntimeEnvironment.getApplication().getSystemService(DisplayManager::class.java)
        // Polls the display list for up to 10 seconds, because the encoder creates and releases
        // its virtual display on its own thread.
        fun awaitDisplays(count: Int, notId: Int = -1) {
            val end = System.currentTimeMillis() + 10_000
            // notId checks that a restart replaced the display with a new one instead of keeping
            // the first.
            fun done() = displayManager.displays.let { it.size == count && it.last().displayId != notId }
            while (!done() && System.currentTimeMillis() < end) Thread.sleep(10)
            assertTrue(done())
        }
        val recorded = Recorded()
        val encoder = ImageEncoder().apply {
            init(null, displayManager, 64, 32, 160)
            setOnScreenCallBack(recorded)
        }
        encoder.startRecoder()
        awaitDisplays(2)
        val first = displayManager.displays.last().displayId
        // A second start while running still leaves only one extra display, under a new id, so a
        // restart releases the old display.
        encoder.startRecoder()
        awaitDisplays(2, notId = first)
        encoder.stopRecoder()
        awaitDisplays(1)
        encoder.startRecoder()
        awaitDisplays(2)
        encoder.stopRecoder()
        // quit ends the encoder's looper thread, so join returns and isAlive becomes false.
        encoder.quit()
        encoder.join(10_000)
        assertFalse(encoder.isAlive)
        awaitDisplays(1)
        // Starting, restarting and stopping raised no error and delivered no frame or file.
        assertTrue(recorded.events.isEmpty())
    }

    @Test
    fun mediaEncoderReportsItsFileInTheSaveFolderUnderTheNameItBuildsAndStopsBeforeItsMuxerStarts() {
        val dir = Files.createTempDirectory("recordings").toFile()
        val recorded = Recorded()
        val encoder = MediaEncoder().apply {
            init(null, RuntimeEnvironment.getApplication().getSystemService(DisplayManager::class.java), 64, 32, 160)
            setSaveFilePath(dir.absolutePath, true)
            setOnScreenCallBack(recorded)
            startRecoder()
        }
        // The first callback is the file the encoder names for this recording.
        val file = recorded.next() as File
        assertEquals(dir, file.parentFile)
        // The name is Srceen- followed by the date and time to the second and .mp4, spelled as the
        // code builds it.
        assertTrue(file.name.matches(Regex("Srceen-\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.mp4")))
        // The host gives the codec no input surface, so setup ends there, with the muxer made but
        // not started.
        recorded.next()
        // stopRecoder runs with the muxer made but not started; the test passes only if this does
        // not throw.
        encoder.stopRecoder()
        dir.deleteRecursively()
    }

}
