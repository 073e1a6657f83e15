/*
 * Holds the state for a category details screen: a fixed search query taken from the category,
 * loading, refresh, empty and sheet flags, and a paging flow driven by the selected category.
 * Construction starts the initial load in the ViewModel's scope.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.domain.entities.Category
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.remote.search.SearchStoriesDataSource
import com.torsano.ui.search.SearchFilters
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.SortOrder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CategoryDetailsViewModel(
    private val searchStoriesDataSource: SearchStoriesDataSource,
    private val settingsThemeGetUseCase: SettingsThemeGetUseCase,
    category: Category
) : ViewModel() {

    /**
     * When displayTitle is null, the query text is an empty string.
     */
    val searchCriteria =
        SearchQuery(
            category.displayTitle ?: "",
            SearchFilters(SortOrder.DATE, 14),
            true
        )

    val isLoading = MutableStateFlow(value = false)

    val selectedCategory = MutableStateFlow<Category?>(null)
    val isSheetVisible = MutableStateFlow(value = false)

    val isRefreshing = MutableStateFlow(value = false)

    /**
     * Paging follows selectedCategory, which init resets to null.
     */
    val categoryPaging = CategoryPagingFlow(selectedCategory)

    val isEmpty = MutableStateFlow(value = false)

    /**
     * This is built on first access, not at construction.
     */
    val lazyFlowProvider by lazy {
        LazyFlowProviderInitializer(this)()
    }

    private var loadJob: Job? = null

    init {
        selectedCategory.value = null
        // Because the load runs in viewModelScope, it is cancelled when the ViewModel is cleared.
        val job = viewModelScope.launch {
            LoadCategoryDetailsAction(this@CategoryDetailsViewModel)()
        }
        // Replace any previously running load
        loadJob?.cancel()
        loadJob = job
    }

    companion object
}
