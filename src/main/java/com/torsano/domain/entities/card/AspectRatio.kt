package com.torsano.domain.entities.card

/**
 * The shape of a card.
 */
enum class AspectRatio {
    RATIO_16_9,
    RATIO_1_1,
}
