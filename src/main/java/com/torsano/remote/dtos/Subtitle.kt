package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * The subtitle track of a clip (a WebVTT file).
 */
@Serializable
data class Subtitle(
    val vtt: String? = null,
)
