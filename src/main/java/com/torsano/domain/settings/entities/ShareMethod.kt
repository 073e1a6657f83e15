package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * How content is shared: as a link, or through the default share sheet with the media.
 */
@Serializable
enum class ShareMethod {
    LINK,
    DEFAULT;

    companion object {
        /**
         * Matches the constant name ignoring case; an unknown name gives DEFAULT.
         */
        fun fromString(value: String?): ShareMethod =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: DEFAULT
    }
}
