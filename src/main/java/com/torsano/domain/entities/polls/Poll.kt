package com.torsano.domain.entities.polls

import kotlinx.serialization.Serializable

/**
 * A poll on a page; chosenAnswerId is the user's answer, if any.
 */
@Serializable
data class Poll(
    val pollId: String = "",
    val engagementUnitId: String = "",
    val answers: List<PollAnswer> = emptyList(),
    val chosenAnswerId: String? = null,
    val isOpen: Boolean = true,
    val question: String = "",
    val isVisible: Boolean = true,
) {
    val options: List<PollAnswer> get() = answers
}

@Serializable
data class PollAnswer(
    val id: String,
    val text: String = "",
)
