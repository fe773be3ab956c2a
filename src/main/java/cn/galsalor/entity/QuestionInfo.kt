/*
 * Question payload holding the question text and its ask time, both as strings.
 */
package cn.galsalor.entity

data class QuestionInfo(val question: Question) {

    data class Question(val questionInfo: String, val askTime: String)
}
