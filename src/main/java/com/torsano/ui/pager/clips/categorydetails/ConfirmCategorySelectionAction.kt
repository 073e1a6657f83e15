/*
 * Passes the stored category and source to unfollowCategory, then clears both stored values.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.runtime.MutableState
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.ClipFollowViewModel

class ConfirmCategorySelectionAction(
    private val pager: ClipFollowViewModel,
    private val categoryState: MutableState<Category?>,
    private val sourceState: MutableState<FollowSource?>
) {
    operator fun invoke() {
        // Both values are read before they are cleared; the category may be null and is passed as
        // it is.
        val category = categoryState.value
        val source = sourceState.value
        if (source != null) {
            pager.unfollowCategory(category, source)
            categoryState.value = null
            sourceState.value = null
        }
    }
}
