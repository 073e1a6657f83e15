package com.torsano.cliprefactoring.data.remote.response.clip

import kotlinx.serialization.Serializable

/**
 * The still images of a clip; a missing size is null.
 */
@Serializable
data class ThumbnailsModel(
    val small: String? = null,
    val medium: String? = null,
    val large: String? = null,
) {
    companion object {
        fun empty() = ThumbnailsModel()
    }
}
