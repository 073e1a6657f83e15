/*
 * Builds the view model factory for an inner clips pager from the fragment's factory, data source
 * scope, category id, list id and its parent's tracker.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModelProvider

class ClipViewModelFactoryProvider(
    private val clipsInput: ClipInnerPagerFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The parent fragment must be a StorytellerClipsFragmentOld, otherwise the cast throws
        // ClassCastException.
        return ClipPagerViewModel3Factory(
            clipsInput.viewModelFactory,
            clipsInput.clipDataSourceScope.value,
            (clipsInput.parentFragment as StorytellerClipsFragmentOld).tracker,
            clipsInput.clipsCategoryId.value,
            clipsInput.clipListId.value,
        )
    }
}
