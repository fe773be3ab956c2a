/*
 * Formats a get-note message from sid, noteId and memberUid, which default to 0 until set.
 */
package cn.galsalor.http.repository

internal class NoteRepositoryGetNote3 : () -> String {

    var sid: Long = 0L

    var noteId: Long = 0L

    var memberUid: Long = 0L


    override fun invoke(): String {
        return "获取笔记 sid:$sid noteId:$noteId memberUid:$memberUid"
    }
}
