package com.torsano.domain.usecases.data

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

/**
 * Asks the host app for an ad to place in a story.
 */
interface GetClientPageAdUseCase {
    suspend fun getPageAd(story: Story, page: Page, adIndex: Int, categories: List<String>): Any?
}
