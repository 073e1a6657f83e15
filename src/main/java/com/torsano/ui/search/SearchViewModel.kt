package com.torsano.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.remote.api.ApiClient
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.compose.search.SearchEventActions
import com.torsano.ui.compose.search.SearchUiState
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    val state = MutableStateFlow(SearchUiState())
    val currentState: SearchUiState get() = state.value

    val isError = MutableStateFlow(false)
    val hasMore = MutableStateFlow(false)
    val isEmpty = MutableStateFlow(false)

    /**
     * What the search bar and the screen are asked to do (take the focus, show a text, read results
     * without the keyboard): nothing on this screen asks it yet, the bar follows the state's text.
     */
    val searchInputFocused = MutableSharedFlow<SearchEventActions>()
    val searchScreenResultsEventActions = MutableSharedFlow<SearchEventActions>()
    val searchScreenEventActions = MutableSharedFlow<SearchEventActions>()

    /** The search bar's text, as typed (or emptied). */
    fun type(text: String) {
        state.value = currentState.copy(searchText = text)
    }

    /** Searches the stories and clips that the filters' content type asks for. */
    fun search(text: String, filters: Filters = currentState.filters) {
        state.value = currentState.copy(searchText = text, filters = filters)
        if (text.isBlank()) return
        val api = DiLocator.component().apiServiceProvider.get() as ApiClient
        val sessionId = DiLocator.component().userServiceProvider.get().getSessionId()
        state.value = currentState.copy(isKeyboardActionLoading = true)
        viewModelScope.launch {
            // the filters go with both searches; the server answers each as their content type says
            val query = filters.toQueryString()
            val stories = async { api.searchStories(text, filters.sortOrder.serializedValue, emptyMap(), query) }
            val clips = async {
                when (val found = api.searchClips(text, filters.sortOrder.serializedValue, null, "all", emptyMap(), sessionId, query)) {
                    is OperationResult.Success -> OperationResult.Success(found.data.clips)
                    is OperationResult.Failure -> found
                }
            }
            val foundStories = stories.await().getSuccessData()
            val foundClips = clips.await().getSuccessData()
            isError.value = foundStories == null || foundClips == null
            state.value = currentState.copy(isKeyboardActionLoading = false)
            if (state.value.searchText != text || state.value.filters != filters) return@launch
            isEmpty.value = !isError.value && foundStories.isNullOrEmpty() && foundClips.isNullOrEmpty()
            state.value = currentState.copy(stories = foundStories.orEmpty(), clips = foundClips.orEmpty(), noSearchResults = isEmpty.value)
        }
    }
}
