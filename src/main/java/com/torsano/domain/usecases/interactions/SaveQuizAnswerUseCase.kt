package com.torsano.domain.usecases.interactions

/**
 * Saves the user's answer to a quiz question.
 */
fun interface SaveQuizAnswerUseCase {
    fun saveQuizAnswer(questionId: String, answerId: String)
}
