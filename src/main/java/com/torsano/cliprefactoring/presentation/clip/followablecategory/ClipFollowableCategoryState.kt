/*
 * Holds an immutable snapshot of a followable-category screen: the category, its search query,
 * both themes, the follow flag, two dialog flags, clip and story substates, and follow limits.
 * Screens read it, and every change is made by copying it with new values. A prebuilt preview
 * instance supplies sample data.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipStringFormatter
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.ui.search.SearchFilters
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.SortOrder

/**
 * As a data class, its equals, hashCode and copy cover every constructor field. The defaults start
 * the category unfollowed, with both dialogs hidden and default clip and story states. The limits
 * holder has no default and must be passed.
 */
internal data class ClipFollowableCategoryState internal constructor(
    val category: Category,
    val searchInput: SearchQuery,
    val theme: UiTheme.Theme,
    val settingsTheme: SettingsTheme?,
    val isFollowed: Boolean = false,
    val followableConfirmationDialogIsShowed: Boolean = false,
    val clipsState: ClipsState = ClipsState(),
    val storiesState: StoriesState = StoriesState(),
    val followableCategoriesLimitsHolder: FollowableCategoriesLimitsHolder,
    val limitDialogIsShowing: Boolean = false,
) {
    /**
     * Builds the text by hand with the fields in declaration order, then hands the builder, the
     * last Boolean and the closing parenthesis to ClipStringFormatter.format, which returns the
     * final string.
     */
    public override fun toString(): String = ClipStringFormatter.format(
        StringBuilder("ClipFollowableCategoryState(category=")
            .append(category)
            .append(", searchInput=")
            .append(searchInput)
            .append(", theme=")
            .append(theme)
            .append(", settingsTheme=")
            .append(settingsTheme)
            .append(", isFollowed=")
            .append(isFollowed)
            .append(", followableConfirmationDialogIsShowed=")
            .append(followableConfirmationDialogIsShowed)
            .append(", clipsState=")
            .append(clipsState)
            .append(", storiesState=")
            .append(storiesState)
            .append(", followableCategoriesLimitsHolder=")
            .append(followableCategoriesLimitsHolder)
            .append(", limitDialogIsShowing="),
        limitDialogIsShowing,
        ')'
    )

    companion object {
        // Sample state for previews: a followable, enabled category, a title query sorted by date,
        // and no settings theme. The theme is the light half of the global theme, or of a new
        // default one.
        val preview: ClipFollowableCategoryState = ClipFollowableCategoryState(
            category = Category(
                displayTitle = "Test Category",
                externalId = "Test Category",
                isFollowable = true,
                isEnabled = true
            ),
            searchInput = SearchQuery("Preview Title", SearchFilters(SortOrder.DATE), true),
            // Falls back to a default light-and-dark theme when none is configured
            theme = (Storyteller.theme ?: UiThemeBuilder().apply { name = "default" }.build(ThemeType.LIGHT_AND_DARK)).light,
            settingsTheme = null,
            followableCategoriesLimitsHolder = FollowableCategoriesLimitsHolder()
        )
    }
}
