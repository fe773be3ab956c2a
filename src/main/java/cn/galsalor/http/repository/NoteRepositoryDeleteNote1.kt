/*
 * Formats a delete-note message from sid, noteId and memberUid, which default to 0 until set.
 */
package cn.galsalor.http.repository

internal class NoteRepositoryDeleteNote1 : () -> String {

    var sid: Long = 0L

    var noteId: Long = 0L

    var memberUid: Long = 0L


    override fun invoke(): String {
        return "删除笔记 sid:$sid noteId:$noteId memberUid:$memberUid"
    }
}
