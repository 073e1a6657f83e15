/*
 * Binds a category, modifier and click callback to the fragment's
 * clipCustomFollowableCategoriesScreen, so the screen can be emitted later as a no-argument
 * composable call.
 */
package com.torsano.ui.pager

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.domain.entities.Category

internal class CategoryComposableLambda(
    private val fragment: ClipInnerPagerFragment,
    private val category: Category,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        fragment.clipCustomFollowableCategoriesScreen(
            category = category,
            modifier = modifier,
            onClickCategory = onClick
        )
    }
}
