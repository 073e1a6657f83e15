/*
 * Drives the followable-category screen. It builds the first state from the category, theme and
 * settings, then launches two coroutines in its scope: one loads the category's clips and the
 * other observes follow status. Action classes read the use cases, the delegate provider and the
 * category from its public fields and write mutableState directly, while views collect the
 * read-only state.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowCategoryUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowStatusUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipUnfollowCategoryUseCase
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.data.ads.StorytellerDelegateProvider
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.data.clips.ClipIdFilteredCollector
import com.torsano.device.userattibutes.UserAttributesCallbackFlow
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.ui.ThemeHolder
import com.torsano.ui.search.SearchFilters
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.SortOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

internal class ClipFollowableCategoryViewModel(
    val category: Category,
    theme: UiTheme.Theme?,
    val themeHolder: ThemeHolder,
    settingsThemeGetUseCase: SettingsThemeGetUseCase,
    clipFollowableCategoryGetStatusUseCase: ClipFollowStatusUseCase,
    val clipFollowableCategoryFollowUseCase: ClipFollowCategoryUseCase,
    val clipFollowableCategoryUnfollowUseCase: ClipUnfollowCategoryUseCase,
    val storytellerDelegateProvider: StorytellerDelegateProvider,
) : ViewModel() {
    /**
     * The search text is the display title, or empty when that is null. A theme passed in wins
     * over the holder's theme.
     */
    val mutableState: MutableStateFlow<ClipFollowableCategoryState> = MutableStateFlow(
        ClipFollowableCategoryState(
            category = category,
            searchInput = SearchQuery(category.displayTitle ?: "", SearchFilters(SortOrder.DATE), true),
            theme = theme ?: themeHolder.theme,
            settingsTheme = settingsThemeGetUseCase(),
            followableCategoriesLimitsHolder = FollowableCategoriesLimitsHolder()
        )
    )

    /**
     * Read-only view of mutableState for collectors; all writes go through mutableState.
     */
    val state: StateFlow<ClipFollowableCategoryState> = mutableState.asStateFlow()

    init {
        // the category's clips: the server's clip search of the category's title
        viewModelScope.launch {
            val found = clipFollowableCategoryGetStatusUseCase.repository.searchClips(state.value.searchInput).getSuccessData()
            // A null search result leaves the clip list empty, and isLoading becomes false either
            // way.
            mutableState.value = mutableState.value.copy(clipsState = ClipsState(found?.clips.orEmpty().map { it.clip }, isLoading = false))
        }
        viewModelScope.launch {
            // A category without an externalId gets no status observation; this coroutine simply
            // ends.
            val externalId: String = category.externalId ?: return@launch
            // Observes the user attributes and forwards changes for this category
            val categoryStore = clipFollowableCategoryGetStatusUseCase.repository.categoryStore as ClipCategoryStore
            // Events are collected through a ClipIdFilteredCollector that holds a
            // FollowStatusCollector for this view model plus the externalId. The collect suspends
            // for as long as the flow runs, and it is cancelled when viewModelScope is cancelled.
            callbackFlow(UserAttributesCallbackFlow(categoryStore.userAttributes, null))
                .collect(ClipIdFilteredCollector(FollowStatusCollector(this@ClipFollowableCategoryViewModel), externalId))
        }
    }

    /**
     * Flips followableConfirmationDialogIsShowed by reading the current value and copying the
     * state with the opposite value, so all other fields are kept.
     */
    fun toggleConfirmationDialog() {
        val state: ClipFollowableCategoryState = state.value
        if (state.followableConfirmationDialogIsShowed) {
            mutableState.value = mutableState.value.copy(followableConfirmationDialogIsShowed = false)
        } else {
            mutableState.value = mutableState.value.copy(followableConfirmationDialogIsShowed = true)
        }
    }
}
