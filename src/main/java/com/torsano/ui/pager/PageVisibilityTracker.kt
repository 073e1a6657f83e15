package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

internal class PageVisibilityTracker(
    private val pagerCallbacks2: StoryFragment,
) : suspend (Story, Page) -> Unit {
    /**
     * Ad pages only refresh the tracked ad view. Every other page is bound, whether or not a
     * binding exists.
     */
    override suspend fun invoke(story: Story, page: Page) {
        pagerCallbacks2.binding?.root?.let { container ->
            with(pagerCallbacks2.viewModel.value.analyticsState) {
                // If this page is an ad set the ad view root so that we can track
                // viewability. It is cleared first so that the same view is emitted again.
                if (page.isAd()) {
                    adView.value = null
                    adView.value = container
                }
            }
        }

        // If this is an ad page we have nothing more to process
        if (page.isAd()) {
            return
        }
        pagerCallbacks2.bindPage(story, page)
    }
}
