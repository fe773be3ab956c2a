/*
 * Checks that CameraQuality.DEFAULT_DEFINITION's setters show up in its toString. It also checks
 * the text that the note label objects give when invoked, including the values set on one of them.
 */
package cn.galsalor.storage

import cn.galsalor.http.repository.NoteRepositoryAddNote1
import cn.galsalor.http.repository.NoteRepositoryUpdateNote3
import cn.galsalor.livemedia.widget.CameraQuality

import org.junit.Assert.assertEquals
import org.junit.Test

class CameraQualityAndNoteLabelsTest {

    @Test
    fun cameraQualityGivesAndTakesItsValues() {
        val quality = CameraQuality.DEFAULT_DEFINITION
        assertEquals("DEFAULT_DEFINITION{ type = 1 , width = 640 , height = 480 }", quality.toString())
        try {
            quality.setWidth(800)
            quality.setHeight(600)
            quality.setType(5)
            assertEquals("DEFAULT_DEFINITION{ type = 5 , width = 800 , height = 600 }", quality.toString())
        } finally {
            quality.setWidth(640)
            quality.setHeight(480)
            quality.setType(1)
        }
    }

    @Test
    fun noteLabelsGiveTheirTextWithTheValuesSetOnThem() {
        assertEquals("添加随堂笔记", NoteRepositoryAddNote1())
        val label = NoteRepositoryUpdateNote3().apply {
            sid = 1
            noteId = 2
            memberUid = 3
            noteInfo = "n"
        }
        assertEquals("修改笔记 sid:1 noteId:2 memberUid:3 noteInfo:n", label())
    }
}
