package com.torsano.domain.entities.card

/**
 * What a card shows as its background.
 */
enum class CardType {
    IMAGE,
    VIDEO,
}
