/*
 * Lesson snapshot row. id, lessonId, schoolId and courseId must be given; every later field, times
 * and tags included, defaults to -1.
 */
package cn.galsalor.storage.database.entity.snapshot

data class LessonSnapshotEntity(
    var id: Long,
    var lessonId: Long,
    var schoolId: Long,
    var courseId: Long,
    var infoTimeTag: Long = -1,
    var type: Int = -1,
    var status: Int = -1,
    var prelectStatus: Int = -1,
    var startTime: Int = -1,
    var vodTimeTag: Long = -1,
    var identityTimeTag: Long = -1,
    var identity: Int = -1,
    var released: Int = -1
)
