package com.torsano.remote.dtos

import com.torsano.domain.entities.Action
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.card.AspectRatio
import com.torsano.domain.entities.card.CardBehavior
import com.torsano.domain.entities.card.CardType
import com.torsano.remote.dtos.card.CardStyleDto
import kotlinx.serialization.Serializable

/**
 * A collection of cards, with the categories its analytics events carry.
 */
@Serializable
data class CardCollectionDto(
    val id: String,
    val name: String = "",
    val categories: List<String>? = null,
    val categoryDetails: List<Category>? = null,
    val cards: List<CardDto> = emptyList(),
)

/**
 * A card: its texts, its image or video, its shape and style, what a tap on it does and when its
 * collection reloads.
 */
@Serializable
data class CardDto(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val background: Background = Background(),
    val aspectRatio: AspectRatio = AspectRatio.SQUARE,
    val textOverContent: Boolean = false,
    val action: Action? = null,
    val behavior: CardBehavior = CardBehavior(),
    val style: CardStyleDto? = null,
) {
    /** An image, or a video with the image (playcard) shown before it plays. */
    @Serializable
    data class Background(
        val type: CardType = CardType.IMAGE,
        val assetUrl: String? = null,
        val playcardUrl: String? = null,
    )
}
