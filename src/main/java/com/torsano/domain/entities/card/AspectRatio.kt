package com.torsano.domain.entities.card

/**
 * The shape of a card, width to height: 1:1, 2:3, 4:5, 9:16, 16:9, and a wide splash (4:1).
 */
enum class AspectRatio {
    SQUARE,
    TWO_BY_THREE,
    FOUR_BY_FIVE,
    NINE_BY_SIXTEEN,
    SIXTEEN_BY_NINE,
    SPLASH,
}
