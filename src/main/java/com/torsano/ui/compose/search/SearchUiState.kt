package com.torsano.ui.compose.search

import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.remote.dtos.StoryDto
import com.torsano.ui.search.Filters

/**
 * The search screen's state: the term, the filters and the stories and clips the server found, and what
 * its search bar shows (a search running, none found).
 */
data class SearchUiState(
    val searchText: String = "",
    val filters: Filters = Filters(),
    val stories: List<StoryDto> = emptyList(),
    val clips: List<ClipResponse> = emptyList(),
    val isKeyboardActionLoading: Boolean = false,
    val noSearchResults: Boolean = false,
) {
    /** The clear button shows while there is a text to clear. */
    val clearButtonVisibility: Boolean get() = searchText.isNotEmpty()

    /** The bar's button is the search button: the screen has no filters of its own to open. */
    val searchBtnVisible: Boolean get() = true
    val searchFilters: Boolean get() = false
}

/** What the search bar tells the screen. */
sealed interface SearchAction {
    data object BackButton : SearchAction
    data object ClearClick : SearchAction
    data object OnSearchFiltersClick : SearchAction
    data class SearchTextChanged(val text: String) : SearchAction
    data class OnFocusChanged(val isFocused: Boolean) : SearchAction
    /** The search sent (from the keyboard or the button), with whether the last one found nothing. */
    data class OnSearchTriggered(val noSearchResults: Boolean) : SearchAction
}

/** What the screen asks of the search bar. */
sealed interface SearchEventActions {
    data object FocusSearchInput : SearchEventActions
    data class UpdateSearchText(val text: String) : SearchEventActions

    sealed interface OpenSearchResults : SearchEventActions {
        sealed interface NoSearchResults : OpenSearchResults {
            /** No category was found: the results are read without the keyboard over them. */
            data object Categories : NoSearchResults
        }
    }
}
