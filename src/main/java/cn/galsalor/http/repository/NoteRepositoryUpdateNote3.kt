/*
 * Formats an update-note message from the three ids and noteInfo; an unset noteInfo prints as
 * null.
 */
package cn.galsalor.http.repository

internal class NoteRepositoryUpdateNote3 : () -> String {

    var sid: Long = 0L

    var noteId: Long = 0L

    var memberUid: Long = 0L

    var noteInfo: String? = null


    override fun invoke(): String {
        return "修改笔记 sid:$sid noteId:$noteId memberUid:$memberUid noteInfo:$noteInfo"
    }
}
