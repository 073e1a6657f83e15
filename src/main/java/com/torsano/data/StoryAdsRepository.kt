/*
 * Contract for requesting the ad that shows between stories, for a story and its placement's
 * request info.
 */
package com.torsano.data

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story

/**
 * Requests the ads placed between stories.
 */
interface StoryAdsRepository {
    suspend fun requestStoryAds(story: Story, storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo): Any?
}
