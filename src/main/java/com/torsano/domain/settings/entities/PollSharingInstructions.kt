/*
 * Holds four serializable sharing texts, split by answered versus unanswered and by email versus
 * other.
 */
package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
public data class PollSharingInstructions(
    val unanswered: String = "",
    val answered: String = "",
    val emailUnanswered: String = "",
    val emailAnswered: String = ""
)
