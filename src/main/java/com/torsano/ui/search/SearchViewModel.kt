package com.torsano.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.remote.api.ApiClient
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.StoryDto
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The search screen's state: the term, the filters and the stories and clips the server found.
 */
data class SearchUiState(
    val searchText: String = "",
    val filters: Filters = Filters(),
    val stories: List<StoryDto> = emptyList(),
    val clips: List<ClipResponse> = emptyList(),
)

class SearchViewModel : ViewModel() {
    val state = MutableStateFlow(SearchUiState())
    val currentState: SearchUiState get() = state.value

    val isError = MutableStateFlow(false)
    val hasMore = MutableStateFlow(false)
    val isEmpty = MutableStateFlow(false)

    /** Searches the stories and clips that the filters' content type asks for. */
    fun search(text: String, filters: Filters = currentState.filters) {
        state.value = currentState.copy(searchText = text, filters = filters)
        if (text.isBlank()) return
        val api = DiLocator.component().apiServiceProvider.get() as ApiClient
        val sessionId = DiLocator.component().userServiceProvider.get().getSessionId()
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
            if (state.value.searchText != text || state.value.filters != filters) return@launch
            state.value = currentState.copy(stories = foundStories.orEmpty(), clips = foundClips.orEmpty())
            isEmpty.value = !isError.value && foundStories.isNullOrEmpty() && foundClips.isNullOrEmpty()
        }
    }
}
