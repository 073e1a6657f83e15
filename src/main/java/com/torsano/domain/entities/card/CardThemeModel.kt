/*
 * Pairs a card's behavior with its visual style.
 */
package com.torsano.domain.entities.card

internal data class CardThemeModel(
    val behavior: CardBehavior,
    val style: CardStyleModel,
)
