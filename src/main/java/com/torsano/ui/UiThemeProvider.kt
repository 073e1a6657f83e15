package com.torsano.ui

import android.content.Context
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme

/** The theme of the player: the SDK's global theme in the system's light or dark mode. */
class UiThemeProvider(private val context: Context) {
    val uiTheme: UiTheme get() = Storyteller.globalUiThemeOrDefault()
    val themeManager = ThemeManager()

    class ThemeManager {
        fun activeTheme(context: Context, uiTheme: UiTheme): UiTheme.Theme =
            uiTheme.activeTheme(context, StorytellerListViewStyle.AUTO)
    }
}
