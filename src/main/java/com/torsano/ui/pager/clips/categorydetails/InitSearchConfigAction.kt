/*
 * Publishes the ViewModel's fixed search query into Compose state so the UI can observe it.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.runtime.MutableState
import com.torsano.ui.search.SearchQuery

class InitSearchConfigAction(
    private val viewModel: CategoryDetailsViewModel,
    private val searchCriteriaState: MutableState<SearchQuery?>
) {
    suspend operator fun invoke() {
        searchCriteriaState.value = viewModel.searchCriteria
    }
}
