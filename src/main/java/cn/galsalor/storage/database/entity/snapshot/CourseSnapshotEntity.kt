/*
 * Course snapshot row. id, courseId, schoolId, courseName and courseNamePinYin must be given;
 * every later field defaults to -1.
 */
package cn.galsalor.storage.database.entity.snapshot

data class CourseSnapshotEntity(
    var id: Long,
    var courseId: Long,
    var schoolId: Long,
    var courseName: String?,
    var courseNamePinYin: String?,
    var infoTimeTag: Long = -1,
    var type: Int = -1,
    var status: Int = -1,
    var identityTimeTag: Long = -1,
    var autoPayIdentity: Int = -1,
    var released: Int = -1,
    var isMaster: Int = -1,
    var isExpiry: Int = -1
)
