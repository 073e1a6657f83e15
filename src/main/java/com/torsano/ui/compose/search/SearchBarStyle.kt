package com.torsano.ui.compose.search

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.torsano.cliprefactoring.presentation.clip.followablecategory.DarkThemeColorResolver
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryLightColors
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.getFontFamily

/** The height of the search bar (its back button is as tall). */
internal val searchToolbarHeight = 48.dp

internal val UiTheme.Theme.isDark: Boolean get() = isDark()

/** The theme's font at the weight (the system's font when the theme has none). */
@Composable
internal fun getComposeFontFamily(font: StorytellerFont?, weight: StorytellerFontWeight = StorytellerFontWeight.REGULAR): FontFamily =
    getFontFamily(font, weight) ?: FontFamily.Default

/** The back icon reads on the theme's background: white on a dark theme, black on a light one. */
internal fun getBackIconTint(theme: UiTheme.Theme, context: Context): Int =
    if (theme.isDark) DarkThemeColorResolver.resolveColor(theme) else FollowableCategoryLightColors.resolveColor(theme)

/** The search and clear icons in the search box, dimmer than its text. */
internal fun getSearchIconColor(theme: UiTheme.Theme, context: Context): Int =
    if (theme.isDark) theme.colors.white.secondary else theme.colors.black.secondary

internal fun Context.hideKeyboard(windowToken: IBinder) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
