/*
 * Opens an ObjectBox store in a temporary directory and, for each entity class, puts one instance,
 * checks that put wrote a non-zero id into the object, and reads back an equal object. If the
 * native library fails to load, the test is skipped rather than failed. A second test checks that
 * MsgTypeConvert reads back a stored MsgType, and reads an unknown name or null as UNKNOWN.
 */
package cn.galsalor.storage

import cn.galsalor.protocol.cluster.MsgType
import cn.galsalor.storage.database.MyObjectBox
import cn.galsalor.storage.database.convert.MsgTypeConvert
import cn.galsalor.storage.database.entity.cluster.ClusterUserConfigEntity
import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterConfigSnapshotEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterLastMsgSnapshotEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterMemberSnapsEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapEntity
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotEntity
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotEntity
import cn.galsalor.storage.database.entity.snapshot.SchoolSnapshotEntity

import io.objectbox.BoxStore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assume.assumeTrue
import org.junit.Test

import java.io.File
import java.nio.file.Files

/**
 * Plain JUnit: ObjectBox's native library can be loaded by one class loader only, and no
 * Robolectric test opens a store. No Linux arm64 native library is served, so on Arm this stops
 * at the assumption that it loads.
 */
class ObjectBoxTest {

    /**
     * LinkageError covers UnsatisfiedLinkError from a native library that cannot load; null then
     * means the test should be skipped.
     */
    private fun openStore(dir: File): BoxStore? = try {
        MyObjectBox.builder().directory(dir).build()
    } catch (e: LinkageError) {
        null
    }

    @Test
    fun eachEntityIsPutAndReadBackThroughItsCursor() {
        val dir = Files.createTempDirectory("objectbox").toFile()
        val store = openStore(dir)
        // assumeTrue marks the test as skipped, naming the CPU architecture, when no store could
        // be opened.
        assumeTrue("ObjectBox's native library loads on ${System.getProperty("os.arch")}", store != null)
        // use closes the store when the block ends, including when an assertion fails.
        store!!.use {
            // Every entity starts with id 0, so put treats it as new and assigns an id.
            val entities = listOf(
                FriendRequestEntity(0, 2, 3, "hello", 4, 5, 6, 1),
                CourseSnapshotEntity(0, 2, 3, "Math", "shuxue", 4, 5, 6, 7, 8, 9, 1, 0),
                LessonSnapshotEntity(0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1),
                SchoolSnapshotEntity(0, 2, 3),
                ClusterSnapEntity(0, 2, 3, 4, 5),
                ClusterMemberSnapsEntity(0, 2, 3, 4, 5, 6),
                ClusterConfigSnapshotEntity(0, 2, 3, 4, 5, 6),
                ClusterLastMsgSnapshotEntity(0, 2, 3, 4, 5, 6, 7, 8, MsgType.TEXT, "hi", 9),
                ClusterUserConfigEntity(0, 2, 3, "u", 4, "alias", 5, 6, "ext", 7)
            )
            for (entity in entities) {
                @Suppress("UNCHECKED_CAST")
                val box = it.boxFor(entity.javaClass as Class<Any>)
                val id = box.put(entity)
                assertNotEquals(0L, id)
                // If put had not written the id back, the string would still contain (id=0, the
                // replacement would change it, and the strings would differ.
                assertEquals(entity.toString().replaceFirst("(id=0", "(id=$id"), entity.toString())
                assertEquals(entity, box.get(id))
            }
        }
        dir.deleteRecursively()
    }

    @Test
    fun msgTypeConvertReadsAnUnknownNameAsUnknown() {
        val convert = MsgTypeConvert()
        assertEquals(MsgType.FILE, convert.convertToEntityProperty(convert.convertToDatabaseValue(MsgType.FILE)))
        assertEquals(MsgType.UNKNOWN, convert.convertToEntityProperty("STICKER"))
        assertEquals(MsgType.UNKNOWN, convert.convertToEntityProperty(null))
    }
}
