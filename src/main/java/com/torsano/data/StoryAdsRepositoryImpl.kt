package com.torsano.data

import com.torsano.Storyteller
import com.torsano.data.ads.AdModulesRepository
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.stories.Story
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The host's ads placed between stories: the first ad module the host registered (the Google Ad
 * Manager one) loads the ad for the player's ad context, else the host's delegate is asked. The ad,
 * or null when there is no ad context, no module or delegate, or the load fails.
 */
internal class StoryAdsRepositoryImpl(
    private val adModulesRepository: AdModulesRepository,
    private val adsContextProvider: AdsContextProvider,
) : StoryAdsRepository {

    override suspend fun requestStoryAds(
        story: Story,
        storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    ): StorytellerAd? = withContext(Dispatchers.Main) {
        val adContext = adsContextProvider.adContext?.copy(storyId = story.id) ?: return@withContext null
        val module = adModulesRepository.modules.firstOrNull()
        val delegate = Storyteller.storytellerDelegate
        suspendCancellableCoroutine { continuation ->
            val done = { ad: StorytellerAd? -> if (continuation.isActive) continuation.resume(ad) }
            when {
                module != null -> module.getAd(adContext, storyAdRequestInfo, { done(it) }, { done(null) })
                delegate != null -> delegate.getAd(storyAdRequestInfo, { done(it) }, { done(null) })
                else -> done(null)
            }
        }
    }
}
