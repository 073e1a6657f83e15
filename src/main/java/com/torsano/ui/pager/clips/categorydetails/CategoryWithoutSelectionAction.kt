/*
 * Unfollows without a specific category, using the stored follow source, then clears the stored
 * selection.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.runtime.MutableState
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.ClipFollowViewModel

class CategoryWithoutSelectionAction(
    private val pager: ClipFollowViewModel,
    private val sourceState: MutableState<FollowSource?>,
    private val categoryState: MutableState<Category?>
) {
    operator fun invoke() {
        val source = sourceState.value
        // When no source is stored, nothing is unfollowed and both states are left as they are.
        if (source != null) {
            pager.unfollowCategory(null, source)
            categoryState.value = null
            sourceState.value = null
        }
    }
}
