/*
 * Describes a card's background as its type plus two optional URLs.
 */
package com.torsano.domain.entities.card

internal data class CardBackgroundModel(
    val type: CardType,
    val assetUrl: String?,
    val playcardUrl: String?,
)
