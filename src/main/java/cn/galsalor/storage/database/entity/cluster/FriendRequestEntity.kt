/*
 * Friend request row; lastRequestTimestamp and status default to -1, requestCount and read to 0.
 */
package cn.galsalor.storage.database.entity.cluster

data class FriendRequestEntity(
    var id: Long,
    var sourceUid: Long,
    var type: Int,
    var lastRequestMsg: String?,
    var lastRequestTimestamp: Int = -1,
    var requestCount: Int = 0,
    var status: Int = -1,
    var read: Int = 0
)
