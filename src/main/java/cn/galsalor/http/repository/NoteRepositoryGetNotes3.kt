/*
 * Formats a get-member-notes message from sid, cid and memberUid, which default to 0 until set.
 */
package cn.galsalor.http.repository

internal class NoteRepositoryGetNotes3 : () -> String {

    var sid: Long = 0L

    var cid: Long = 0L

    var memberUid: Long = 0L


    override fun invoke(): String {
        return "获取成员笔记 sid:$sid cid:$cid memberUid:$memberUid"
    }
}
