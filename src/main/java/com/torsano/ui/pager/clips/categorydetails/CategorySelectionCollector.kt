/*
 * Copies a pending category-and-source pair into separate selection states, but only while the
 * pager's current clip resolves to a category.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.ClipFollowViewModel

class CategorySelectionCollector(
    private val pager: ClipFollowViewModel,
    private val selectionState: State<Pair<Category, FollowSource>?>,
    private val selectedCategoryState: MutableState<Category?>,
    private val selectedSourceState: MutableState<FollowSource?>
) {
    fun collect() {
        val category = pager.followableResolver.resolveCategory(pager.clip)
        // If there is no resolved category or no pending pair, both target states keep their
        // previous values.
        if (category != null) {
            selectionState.value?.let {
                selectedCategoryState.value = it.first
                selectedSourceState.value = it.second
            }
        }
    }
}
