/*
 * Turns classroom server replies into CallbackResult values. The server call runs on the calling
 * thread; only the callback is deferred to the main looper.
 */
package cn.galsalor.control

import android.os.Handler
import android.os.Looper

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.QuestionInfo
import cn.galsalor.server.ClassroomServer

/**
 * Asks the classroom server; every result reaches its callback on the main thread.
 */
class LiveRoomController(private val server: ClassroomServer = ClassroomServer.instance) {

    /**
     * Bound to the main looper whichever thread creates the controller.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getQuestionInfo(schoolId: Long, questionId: Int, classId: Long, userId: Long, callback: (CallbackResult<QuestionInfo>) -> Unit) {
        // A null question from the server becomes a failed result whose msg is the server's
        // notFound text for that id.
        val result = server.question(schoolId, classId, questionId)?.let {
            CallbackResult(true, QuestionInfo(QuestionInfo.Question(it.text, it.askTime)))
        } ?: CallbackResult(false, msg = server.notFound(questionId))
        // Posted even when already on the main thread, so the callback never runs before
        // getQuestionInfo returns.
        mainHandler.post { callback(result) }
    }

    fun answerQuestion(schoolId: Long, questionId: Int, answer: String, classId: Long, studentUid: Long?, lecturerUid: Long?, callback: (CallbackResult<Void>) -> Unit) {
        val error = server.answer(schoolId, classId, questionId, answer, studentUid, lecturerUid)
        // A null error means success; any error text marks failure and becomes msg.
        mainHandler.post { callback(CallbackResult(error == null, msg = error)) }
    }
}
