/*
 * Supplies a page's swipe-up text only when swipe-up is enabled, first preloading the URL for
 * sheet pages.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.ActionTypeDto

class SwipeUpTextProvider(private val presenter: StoryViewModel) {

    suspend fun invoke(swipeUpEnabled: Boolean, page: Page): String? {
        if (!swipeUpEnabled) {
            return null
        }
        // Other action types return the text without any preloading.
        if (page.actionType == ActionTypeDto.SHEET) {
            presenter.sheetPreloader.preload(page.swipeUpUrl)
        }
        return page.swipeUpText
    }
}
