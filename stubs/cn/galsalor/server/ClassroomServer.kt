package cn.galsalor.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the maker's classroom server, which can't be had: it keeps each class's questions
 * and the answers it receives in memory. A question it doesn't hold fails with a message.
 */
class ClassroomServer {

    data class Question(val text: String, val askTime: String)

    data class Answer(val questionId: Int, val text: String, val studentUid: Long?, val lecturerUid: Long?)

    private val questions = ConcurrentHashMap<Triple<Long, Long, Int>, Question>()

    private val answers = ConcurrentHashMap<Triple<Long, Long, Int>, MutableList<Answer>>()

    /**
     * The lecturer's side: puts a question to a class.
     */
    fun ask(schoolId: Long, classId: Long, questionId: Int, question: Question) {
        questions[Triple(schoolId, classId, questionId)] = question
    }

    fun question(schoolId: Long, classId: Long, questionId: Int): Question? =
        questions[Triple(schoolId, classId, questionId)]

    /**
     * Keeps the answer and returns null, or returns the failure message.
     */
    fun answer(schoolId: Long, classId: Long, questionId: Int, text: String, studentUid: Long?, lecturerUid: Long?): String? {
        val key = Triple(schoolId, classId, questionId)
        if (!questions.containsKey(key)) return notFound(questionId)
        answers.getOrPut(key) { CopyOnWriteArrayList() }.add(Answer(questionId, text, studentUid, lecturerUid))
        return null
    }

    /**
     * The message with which the server refuses a question it doesn't hold.
     */
    fun notFound(questionId: Int) = "question $questionId not found"

    fun answersOf(schoolId: Long, classId: Long, questionId: Int): List<Answer> =
        answers[Triple(schoolId, classId, questionId)]?.toList() ?: emptyList()

    companion object {
        val instance = ClassroomServer()
    }
}
