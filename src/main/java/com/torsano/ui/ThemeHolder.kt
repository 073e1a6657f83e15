package com.torsano.ui

import com.torsano.domain.entities.theme.builders.UiTheme

/** The theme a screen starts from, as the SDK's graph gives it (a theme handed to the screen comes first). */
class ThemeHolder(val theme: UiTheme.Theme) {
    fun current(): UiTheme.Theme = theme

    fun currentTheme(): UiTheme.Theme = theme
}
