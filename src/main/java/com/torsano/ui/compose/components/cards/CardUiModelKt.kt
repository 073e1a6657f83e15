/*
 * Maps domain card and collection models into the UI models used by the card components, keeping
 * the order of the cards.
 */
@file:JvmName("CardUiModelKt")

package com.torsano.ui.compose.components.cards

import com.torsano.domain.entities.Category
import com.torsano.domain.entities.card.CardCollectionModel
import com.torsano.domain.entities.card.CardModel
import kotlinx.collections.immutable.toImmutableList

/**
 * The arguments are positional, so their order must match the CardUiModel constructor; subtitle
 * becomes subHeading.
 */
internal fun CardModel.toUiModel(): CardUiModel {
    return CardUiModel(
        this.id,
        this.title,
        this.subtitle,
        this.background,
        this.aspectRatio,
        this.textOverContent,
        this.action,
        this.theme
    )
}

/** The collection's name becomes its title; its categories are kept for the cards' analytics events. */
internal fun CardCollectionModel.toUiModel(): CardCollectionUiModel = CardCollectionUiModel(
    id = id,
    title = name,
    categories = categories?.map { it.toString() }?.toImmutableList(),
    tags = categoryDetails?.filterIsInstance<Category>()?.toImmutableList(),
    cards = cards.map { it.toUiModel() }.toImmutableList(),
)
