package com.torsano.data.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One answered trivia quiz question from the server's user activity.
 */
@Serializable
data class TriviaQuizAnswers(
    @SerialName("QuizId") val quizId: String,
    @SerialName("AnswerId") val answerId: String?,
)
