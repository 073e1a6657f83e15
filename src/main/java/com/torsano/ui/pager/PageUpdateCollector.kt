/*
 * Forwards each active flag and page to the fragment's overlay update, together with whether
 * search is available for that page.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page

class PageUpdateCollector(private val presenter: StoryFragment) : suspend (Boolean, Page) -> Unit {
    override suspend fun invoke(isActive: Boolean, page: Page) {
        presenter.updateOverlayVisibility(
            page,
            presenter.isSearchAvailable(page),
            isActive
        )
    }
}
