package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipCategoryNavigation

/*
 * When the navigated category differs from the current clip key's category, tracks the
 * current clip analytics and navigates to the given clip in that category.
 */
class ClipCategoryNavigator(
    private val clipKey: ClipKey,
    private val viewModel: ClipListViewModel,
    private val navigator: ClipCategoryNavigation
) : (String, String) -> Unit {

    override fun invoke(navCategoryId: String, navClipId: String) {
        // Navigating within the same category does nothing: no analytics are tracked and there is
        // no navigation.
        if (clipKey.categoryId != navCategoryId) {
            // The current clip's analytics are recorded before leaving it for the other category.
            viewModel.trackClipAnalytics()
            navigator.invoke(clipKey.collection, navClipId, navCategoryId)
        }
    }
}
