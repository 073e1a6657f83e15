package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.domain.entities.theme.builders.UiTheme

/** The colour that reads on a dark theme's background (its white), for text, icons and borders. */
object DarkThemeColorResolver {
    fun resolveColor(theme: UiTheme.Theme): Int = theme.colors.white.primary
}

/** The colour that reads on a light theme's background (its black). */
object FollowableCategoryLightColors {
    fun resolveColor(theme: UiTheme.Theme): Int = theme.colors.black.primary
}
