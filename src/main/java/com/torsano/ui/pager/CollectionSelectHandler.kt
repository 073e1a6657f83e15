/*
 * Asks the view model's feature resolver for its clip's category. If one exists, it sets the
 * collection on the search delegate and launches a coroutine with that category. A null category
 * does nothing.
 */
package com.torsano.ui.pager

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CollectionSelectHandler(
    private val viewModel: ClipPagerViewModel2,
    private val collectionId: String,
) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            featureResolver.resolveCategory(clip)
                ?.let {
                    searchDelegate.setCollection(collectionId)
                    viewModelScope.launch {
                        com.torsano.ui.pager.ClipLoadAction(it)
                    }
                }
        }
    }
}
