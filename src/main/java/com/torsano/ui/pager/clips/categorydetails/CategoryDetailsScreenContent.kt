/*
 * Holds the inputs for the category details screen and, when invoked, passes them in the same
 * order to CategoryDetailsScreenContainer.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.runtime.Composable
import com.torsano.data.ClipScope
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Category

class CategoryDetailsScreenContent(
    private val isVisible: Boolean,
    private val clipSelection: Clip,
    private val category: Category,
    private val clipsData: ClipScope,
    private val isEnabled: Boolean,
    private val onDismiss: () -> Unit
) {
    /**
     * This must be called from inside a composition, because it emits the container composable.
     */
    @Composable
    operator fun invoke() {
        CategoryDetailsScreenContainer(
            isVisible,
            clipSelection,
            category,
            clipsData,
            isEnabled,
            onDismiss
        )
    }
}
