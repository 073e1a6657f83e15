package com.torsano.domain.entities.card

import kotlinx.serialization.Serializable

/**
 * When a card collection reloads: on leaving the screen, on the app coming to the foreground.
 */
@Serializable
data class CardBehavior(
    val reloadOnExit: Boolean = false,
    val reloadOnForeground: Boolean = false,
)
