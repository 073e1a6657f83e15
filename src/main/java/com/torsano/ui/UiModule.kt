package com.torsano.ui

import android.app.Activity
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import javax.inject.Provider

/** The theme that the parts of one screen share: the screen sets it, its view models read it. */
class ThemeHolder2 {
    var theme: UiTheme.Theme? = null

    /** The theme set, else the host's global theme (or the default) as the activity's day or night mode picks it. */
    fun load(activity: Activity): UiTheme.Theme =
        theme ?: Storyteller.globalUiThemeOrDefault().activeTheme(activity, StorytellerListViewStyle.AUTO).also { theme = it }
}

/** Gives each screen component its own theme holder. */
object UiModule : Provider<ThemeHolder2> {
    override fun get() = ThemeHolder2()
}
