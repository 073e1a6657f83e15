package com.torsano.domain.entities.card

/**
 * When a card collection reloads: on leaving the screen, on the app coming to the foreground.
 */
data class CardBehavior(
    val reloadOnExit: Boolean = false,
    val reloadOnForeground: Boolean = false,
)
