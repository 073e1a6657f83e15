/*
 * Returns true only when the page is neither a quiz nor an ad, playback is not muted and the view
 * model has no pending action.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType

internal class PageAdAvailabilityPredicate(
    private val pagerViewModel: StoryViewModel
) : suspend (Page, Boolean) -> Boolean {
    override suspend fun invoke(
        page: Page,
        isMuted: Boolean
    ): Boolean = page.type != PageType.QUIZ && !isMuted && !pagerViewModel.isActionPending && !page.isAd()
}
