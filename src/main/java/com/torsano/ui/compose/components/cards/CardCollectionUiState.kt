package com.torsano.ui.compose.components.cards

import com.torsano.domain.entities.Category
import kotlinx.collections.immutable.ImmutableList

/**
 * What a card collection shows: loading until the first answer, then its cards or, with an error
 * message, nothing.
 */
internal data class CardCollectionUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val cardCollection: CardCollectionUiModel? = null,
    /** Whether the content of a tapped card's action (a story, a clip) is loading. */
    val isMediaLoading: Boolean = false,
) {
    val isError: Boolean get() = errorMessage != null
    val isActionContentLoading: Boolean get() = isMediaLoading
}

/** A card collection as shown: its cards, and the categories its analytics events carry. */
internal data class CardCollectionUiModel(
    val id: String,
    val title: String,
    val categories: ImmutableList<String>?,
    val tags: ImmutableList<Category>?,
    val cards: ImmutableList<CardUiModel>,
) {
    val categoryDetails: ImmutableList<Category>? get() = tags
}
