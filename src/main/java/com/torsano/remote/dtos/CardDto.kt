package com.torsano.remote.dtos

import com.torsano.domain.entities.Action
import kotlinx.serialization.Serializable

/**
 * A card: its texts, its image or video and what a tap on it does.
 */
@Serializable
data class CardDto(
    val id: String,
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val action: Action? = null,
)
