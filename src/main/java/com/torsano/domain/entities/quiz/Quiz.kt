/*
 * Holds a quiz question and its answers as serializable data, and the defaults make an empty quiz
 * for pages without one. Each answer records whether it is correct and whether the user selected
 * it.
 */
package com.torsano.domain.entities.quiz

import com.torsano.domain.entities.pages.PageBackground
import kotlinx.serialization.Serializable

/**
 * A trivia quiz question on a page.
 */
@Serializable
data class Quiz(
    val quizId: String = "",
    val questionId: String = "",
    val key: String = "",
    val value: String = "",
    val answers: List<QuizAnswer> = emptyList(),
    val isAnswered: Boolean = false,
    val isAnswerMissing: Boolean = false,
    val summary: Boolean = false,
    val background: PageBackground? = null,
) {
    /** A quiz's summary page asks no question. */
    fun isSummary(): Boolean = summary
}

@Serializable
data class QuizAnswer(
    val id: String,
    val text: String = "",
    val isCorrect: Boolean = false,
    val selected: Boolean = false,
)
