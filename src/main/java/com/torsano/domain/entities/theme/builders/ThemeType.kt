package com.torsano.domain.entities.theme.builders

/**
 * Which themes UiThemeBuilder.build makes: a light and a dark one.
 */
enum class ThemeType {
    LIGHT_AND_DARK,
}
