/*
 * On any pager event, sets the clip view model's navigating flag to false unless the clip retains
 * navigation.
 */
package com.torsano.ui.pager

internal class ResetLoadingStateAction(
    private val viewModel: ClipPagerFragment,
) : suspend (PagerEvent) -> Unit {
    override suspend fun invoke(p1: PagerEvent) {
        with(viewModel.getClipViewModel()) {
            if (!clip.retainsNavigation) isNavigating.value = false
        }
    }
}
