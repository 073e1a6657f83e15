package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * The share link of a clip.
 */
@Serializable
data class ClipLinksDto(
    val android: String? = null,
    val web: String? = null,
)
