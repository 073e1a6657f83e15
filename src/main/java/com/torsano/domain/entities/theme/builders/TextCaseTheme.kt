package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

/**
 * The letter case of button and title text.
 */
@Serializable
enum class TextCaseTheme {
    DEFAULT,
    LOWER,
    UPPER,
}
