package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * The text shown with shared content.
 */
@Serializable
data class SharingInstructions(
    val instructions: String = "",
)
