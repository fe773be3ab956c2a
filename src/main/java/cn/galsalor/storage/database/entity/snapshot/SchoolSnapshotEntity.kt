/*
 * School snapshot row; timeTag defaults to -1 when it is not given.
 */
package cn.galsalor.storage.database.entity.snapshot

data class SchoolSnapshotEntity(
    var id: Long,
    var schoolId: Long,
    var timeTag: Long = -1
)
