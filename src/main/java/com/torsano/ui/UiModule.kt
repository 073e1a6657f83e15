package com.torsano.ui

import com.torsano.domain.entities.theme.builders.UiTheme
import javax.inject.Provider

/** The theme that the parts of one screen share: the screen sets it, its view models read it. */
class ThemeHolder2 {
    var theme: UiTheme.Theme? = null
}

/** Gives each screen component its own theme holder. */
object UiModule : Provider<ThemeHolder2> {
    override fun get() = ThemeHolder2()
}
