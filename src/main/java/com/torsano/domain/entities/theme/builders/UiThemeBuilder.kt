package com.torsano.domain.entities.theme.builders

/**
 * Builds a UiTheme: the host sets what it wants on light and dark (for example
 * `light.colors.primary = ...`), then build makes both themes.
 */
class UiThemeBuilder {
    var name: String = ""
    val light = ThemeBuilder(dark = false)
    val dark = ThemeBuilder(dark = true)

    fun build(type: ThemeType): UiTheme = when (type) {
        ThemeType.LIGHT_AND_DARK -> UiTheme(name = name, light = light.build(), dark = dark.build())
    }
}
