/*
 * Function object returning a fixed label for adding an in-class note.
 */
package cn.galsalor.http.repository

internal object NoteRepositoryAddNote1 : () -> String {

    override fun invoke(): String {
        return "添加随堂笔记"
    }
}
