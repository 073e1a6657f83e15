package com.torsano.data

import com.torsano.data.ads.HostAdsSource
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.stories.Story

/**
 * The host's ads placed between stories, loaded for the player's ad context; null without an ad
 * context.
 */
internal class StoryAdsRepositoryImpl(
    private val hostAdsSource: HostAdsSource,
    private val adsContextProvider: AdsContextProvider,
) : StoryAdsRepository {

    override suspend fun requestStoryAds(
        story: Story,
        storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    ): StorytellerAd? {
        val adContext = adsContextProvider.adContext?.copy(storyId = story.id) ?: return null
        return hostAdsSource.getAd(adContext, storyAdRequestInfo)
    }
}
