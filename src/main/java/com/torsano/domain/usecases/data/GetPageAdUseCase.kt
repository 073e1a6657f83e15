package com.torsano.domain.usecases.data

import com.torsano.data.StoryAdsService
import com.torsano.data.ads.AdsDataState
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.ads.GetNoAdsUseCase
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Routing depends on adSource ordinals: 1 is client ads, 2 is Storyteller ads, and any other value
 * yields null. Reordering the adSource enum entries changes which path runs.
 */
@Suppress("DuplicatedCode")
/**
 * Use case for retrieving an advertisement for a story page.
 * This class supports multiple ad sources (e.g., Google Ad Manager, client-side, Storyteller ads).
 *
 * @param settingsRepository Repository for accessing story settings, including ad configurations.
 * @param getNoAdUseCase UseCase for returning no ad if ads are not configured or available.
 * @param getClientPageAdUseCase UseCase for fetching client-side page ads.
 * @param shouldRequestAdForPageUseCase UseCase for determining if an ad should be requested for a page.
 * @param getStorytellerPageAdUseCase UseCase for fetching Storyteller-specific page ads.
 * @param shouldUseGamRepositoryForAdsUseCase UseCase for determining if the Google Ad Manager repository should be used.
 * @param getGamPageAdUseCase UseCase for fetching Google Ad Manager page ads.
 */
internal class GetPageAdUseCase(
    private val settingsRepository: SettingsRepository2,
    private val getNoAdUseCase: GetNoAdsUseCase,
    private val getClientPageAdUseCase: GetClientPageAdUseCase,
    private val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
    private val getStorytellerPageAdUseCase: GetStorytellerPageAdUseCase,
    private val shouldUseGamRepositoryForAdsUseCase: ShouldUseGamRepositoryForAdsUseCase,
    private val getGamPageAdUseCase: GetGamPageAdUseCase
) {

    /**
     * Suspended function to retrieve an advertisement for a story page.
     * The function determines the appropriate ad source based on the app's settings and the story's configuration.
     *
     * @param story The story for which the ad is being requested.
     * @param page The page of the story being requested for an ad.
     * @param adIndex The index passed on with the ad request.
     * @param categories The external category ids of the ad request.
     *
     * @return The ad object or null if no ad is available.
     */
    suspend fun getPageAd(story: Story, page: Page, adIndex: Int, categories: List<String>): Any? {

        // Fetch current settings to determine ad configuration
        val settings = settingsRepository.getSettings()

        // Set the default ad object to null
        var ad: Any? = null

        // Check which ad source is configured
        when (settings.adSource.ordinal) {

            // Ads provided by the client app
            1 -> {

                // Check if Google Ad Manager repository should be used
                if (shouldUseGamRepositoryForAdsUseCase.shouldUseGamRepository()) {

                    // Create an ItemInfo object containing story categories and story ID
                    val itemInfo = StorytellerAdRequestInfo.ItemInfo(
                        id = "",
                        categories = story.categories,
                        contentId = story.id
                    )

                    // Create a StoriesAdRequestInfo object containing placement code, categories, index and item info
                    val individualRequestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                        // Placement code of the story category matching the first requested category, or empty string if not found
                        placement = itemInfo.categories.distinct().firstOrNull {
                            it.externalId == categories.firstOrNull()
                        }?.placementDto?.code.orEmpty(),
                        categories = categories,
                        adIndex = adIndex,
                        itemInfo = itemInfo
                    )

                    // Fetch the ad for the page using Google Ad Manager; no ad units resume with null
                    val storyAdsService = getGamPageAdUseCase.storyAdsRepository as StoryAdsService
                    // Suspends until the continuation is resumed, either here with null or by
                    // loadPageAd. A second resume throws IllegalStateException.
                    return suspendCoroutine { continuation ->
                        storyAdsService.requestedPageIds.add(page.id)
                        // The page id is recorded as requested even when no ad units exist and
                        // null is returned at once.
                        val adUnits = (storyAdsService.adsDataState as AdsDataState).adUnits
                        if (adUnits == null) {
                            continuation.resume(null)
                        } else {
                            // The new job is launched before the previous one is cancelled. With
                            // no ad units, no job starts and the previous pageAdJob is left
                            // running.
                            val job = storyAdsService.scope.launch {
                                storyAdsService.loadPageAd(page, adUnits, continuation, individualRequestInfo, story)
                            }
                            // Only the latest page ad request stays active
                            storyAdsService.pageAdJob?.cancel()
                            storyAdsService.pageAdJob = job
                        }
                    }
                }

                // Reached only when Google Ad Manager is not used, because that branch always
                // returns.
                val storyAdsConfiguration = settings.adConfig.storyAdsConfiguration

                // Determine if an ad should be requested for the given page based on the ad configuration
                val requestAd = when (storyAdsConfiguration) {
                    // If the configuration is for ads between pages, always request an ad
                    is StoryAdsConfiguration.BetweenPages -> true
                    else -> shouldRequestAdForPageUseCase.shouldRequestAd(page)
                }

                // Both ad sources pass the same gate: first the request flag, then the
                // configuration type.
                when (settings.adSource.ordinal) {
                    1 -> {

                        // If an ad should not be requested, return null
                        if (!requestAd) {
                            // BetweenPages always passes here, while BetweenStoriesAndPages passes
                            // only when shouldRequestAd(page) is true. Any other configuration
                            // returns null even when requestAd is true.
                            return null
                        }
                        // Ads are only shown between pages or between stories and pages
                        when (storyAdsConfiguration) {
                            is StoryAdsConfiguration.BetweenStoriesAndPages -> Unit
                            is StoryAdsConfiguration.BetweenPages -> Unit
                            else -> return null
                        }
                    }

                    2 -> {

                        // If an ad should not be requested, return null
                        if (!requestAd) {
                            return null
                        }
                        // Ads are only shown between pages or between stories and pages
                        when (storyAdsConfiguration) {
                            is StoryAdsConfiguration.BetweenStoriesAndPages -> Unit
                            is StoryAdsConfiguration.BetweenPages -> Unit
                            else -> return null
                        }
                    }

                    else -> return null
                }

                // Fetch the ad for the page using the client-side use case
                ad = getClientPageAdUseCase.getPageAd(
                    story = story,
                    page = page,
                    adIndex = adIndex,
                    categories = categories
                )
            }

            // Ads provided by Storyteller
            2 -> {

                // Same gating as the client path, but the ad is fetched through the Storyteller
                // request instead.
                val storyAdsConfiguration = settings.adConfig.storyAdsConfiguration

                // Determine if an ad should be requested for the given page based on the ad configuration
                val requestAd = when (storyAdsConfiguration) {
                    // If the configuration is for ads between pages, always request an ad
                    is StoryAdsConfiguration.BetweenPages -> true
                    else -> shouldRequestAdForPageUseCase.shouldRequestAd(page)
                }

                when (settings.adSource.ordinal) {
                    1 -> {

                        // If an ad should not be requested, return null
                        if (!requestAd) {
                            return null
                        }
                        // Ads are only shown between pages or between stories and pages
                        when (storyAdsConfiguration) {
                            is StoryAdsConfiguration.BetweenStoriesAndPages -> Unit
                            is StoryAdsConfiguration.BetweenPages -> Unit
                            else -> return null
                        }
                    }

                    2 -> {

                        // If an ad should not be requested, return null
                        if (!requestAd) {
                            return null
                        }
                        // Ads are only shown between pages or between stories and pages
                        when (storyAdsConfiguration) {
                            is StoryAdsConfiguration.BetweenStoriesAndPages -> Unit
                            is StoryAdsConfiguration.BetweenPages -> Unit
                            else -> return null
                        }
                    }

                    else -> return null
                }

                // Fetch Storyteller page ad
                ad = getStorytellerPageAdUseCase.requestPageAd(
                    story = story,
                    page = page,
                    adIndex = adIndex,
                    categories = categories
                )
            }

            // Any other ad source yields no ad
            else -> Unit
        }

        // Return the fetched ad object or null if no ad is available
        return ad
    }
}
