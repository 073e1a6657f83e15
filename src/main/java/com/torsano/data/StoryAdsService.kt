package com.torsano.data

import com.torsano.data.ads.AdsDataState
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/**
 * The story ads repository that also loads ads placed between pages. Only the latest page ad
 * request runs: pageAdJob holds it.
 */
interface StoryAdsService : StoryAdsRepository {
    val requestedPageIds: MutableSet<String>
    val adsDataState: AdsDataState
    val scope: CoroutineScope
    var pageAdJob: Job?

    suspend fun fetchPageAd(page: Page, storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo): Any?

    /**
     * Loads an ad for the page from the given ad units and resumes the continuation with it, or
     * with null.
     */
    suspend fun loadPageAd(
        page: Page,
        adUnits: List<String>,
        continuation: Continuation<Any?>,
        storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
        story: Story,
    )
}
