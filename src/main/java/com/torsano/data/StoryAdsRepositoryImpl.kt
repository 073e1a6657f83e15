package com.torsano.data

import com.torsano.data.ads.AdsDataState
import com.torsano.data.ads.HostAdsSource
import com.torsano.data.settings.SettingsService
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerAdAction
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.AdSource
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.SdkAdDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The ads placed between stories, from the settings' ad source: the SDK's own ads (StorytellerAds)
 * from the server for the request's categories (the first it answers), else the host's, loaded for
 * the player's ad context (null without one). A page's ad is asked for the same way; the ad units of
 * the SDK's own ad manager are not known (none are loaded), so the host's page ads come through its ad context.
 */
internal class StoryAdsRepositoryImpl(
    private val hostAdsSource: HostAdsSource,
    private val adsContextProvider: AdsContextProvider,
    private val settingsService: SettingsService,
    private val apiService: ApiService,
    override val scope: CoroutineScope,
) : StoryAdsService {
    override val requestedPageIds = mutableSetOf<String>()
    override val adsDataState = AdsDataState()
    override var pageAdJob: Job? = null

    override suspend fun requestStoryAds(
        story: Story,
        storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    ): StorytellerAd? {
        if (settingsService.currentSettings().adSource == AdSource.StorytellerAds) return fetchPageAd(Page.EMPTY, storyAdRequestInfo)
        val adContext = adsContextProvider.adContext?.copy(storyId = story.id) ?: return null
        return hostAdsSource.getAd(adContext, storyAdRequestInfo)
    }

    /** The SDK's own ad: the first the server places in the request's categories. */
    override suspend fun fetchPageAd(page: Page, storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo): StorytellerAd? =
        (apiService.getAds(storyAdRequestInfo.categories) as? OperationResult.Success)?.data?.firstOrNull()?.toAd()

    override suspend fun loadPageAd(
        page: Page,
        adUnits: List<String>,
        continuation: Continuation<Any?>,
        storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
        story: Story,
    ) = continuation.resume(requestStoryAds(story, storyAdRequestInfo))

    private fun SdkAdDto.toAd() = StorytellerAd(
        id = id,
        advertiserName = advertiserName,
        trackingPixels = trackingPixels,
        imageUrl = imageUrl,
        videoUrl = videoUrl,
        action = action?.let {
            when (it.type) {
                ActionTypeDto.MODAL -> StorytellerAdAction.createInAppAction(it.url, it.text)
                else -> it.playStoreBundleId?.let { store -> StorytellerAdAction.createStoreAction(store, it.text) }
                    ?: StorytellerAdAction.createWebAction(it.url, it.text)
            }
        },
    )
}
