/*
 * Applies a drag offset for the given position to the parent ClipPagerFragment2. It does so only
 * when the owning inner pager fragment shows the current clip and its parent really is a
 * ClipPagerFragment2.
 */
package com.torsano.ui.pager

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

internal class DensityOffsetAction(
    private val density: Density,
    private val owner: ClipInnerPagerFragment,
    private val position: Float,
    private val offsetDp: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offsetPx = with(density) { offsetDp.dp.toPx() }

        if (!owner.isCurrentClip()) {
            return
        }

        val clipPagerFragment = owner.parentFragment as? ClipPagerFragment2
        if (clipPagerFragment != null) {
            // The dp offset is converted to pixels and used only when embedded, otherwise 0f; e.g.
            // 8dp at density 2 gives 16px.
            val offset = if (!owner.isEmbedded.value) 0f else offsetPx
            clipPagerFragment.applyDragOffset(position, offset)
        }
    }
}
