package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * The poll or quiz of a page: its id, question and answers.
 */
@Serializable
data class EngagementUnit(
    val id: String,
    val type: String = "",
    val question: String = "",
    val answers: List<Answer> = emptyList(),
) {
    @Serializable
    data class Answer(val id: String, val text: String = "", val isCorrect: Boolean = false)
}
