/*
 * Tests how GetPageAdUseCase picks an ad for a story page, using hand-made fakes. Settings carry
 * the chosen AdSource and StoryAdsConfiguration, and the client use case echoes the ad index.
 * AdsService records each request and returns marker strings, and two lambdas answer whether an ad
 * is due and whether GAM is used. Every case asks for page p3 of story s1 at index 4 with
 * categories ["ext-sport"], so the returned string shows which path answered, or null when none
 * did.
 */
package com.torsano.domain.usecases

import com.torsano.data.StoryAdsService
import com.torsano.data.ads.AdsDataState
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.ads.GetNoAdsUseCase
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.AdConfiguration
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.Settings
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import com.torsano.domain.usecases.data.GetClientPageAdUseCase
import com.torsano.domain.usecases.data.GetGamPageAdUseCase
import com.torsano.domain.usecases.data.GetPageAdUseCase
import com.torsano.domain.usecases.data.GetStorytellerPageAdUseCase
import com.torsano.remote.dtos.PlacementDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetPageAdUseCaseTest {

    /**
     * Each category has its own placement; requests name ext-sport, the second category, so a
     * correct lookup yields "sport-slot" and not the first category's slot.
     */
    private val story = Story(
        id = "s1",
        categories = listOf(
            Category(id = "news", externalId = "ext-news", placementDto = PlacementDto("news-slot")),
            Category(id = "sport", externalId = "ext-sport", placementDto = PlacementDto("sport-slot")),
        ),
    )
    private val page = Page(id = "p3", storyId = "s1")

    /**
     * Records the request info from both fetchPageAd and loadPageAd in `fetched`. requestedPageIds
     * is a mutable set that the use case fills.
     */
    private class AdsService(override val adsDataState: AdsDataState) : StoryAdsService {
        val fetched = mutableListOf<StorytellerAdRequestInfo.StoriesAdRequestInfo>()
        override val requestedPageIds = mutableSetOf<String>()
        // Dispatchers.Unconfined runs work launched in this scope at once on the calling thread,
        // so its effects are visible when runBlocking returns.
        override val scope = CoroutineScope(Dispatchers.Unconfined)
        override var pageAdJob: Job? = null
        override suspend fun requestStoryAds(story: Story, storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo) = null
        override suspend fun fetchPageAd(page: Page, storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo): Any? {
            fetched += storyAdRequestInfo
            return "storyteller ad for ${page.id}"
        }
        override suspend fun loadPageAd(
            page: Page, adUnits: List<String>, continuation: Continuation<Any?>,
            storyAdRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo, story: Story,
        ) {
            fetched += storyAdRequestInfo
            // Resumes at once with a string naming the first ad unit, so a test can see which unit
            // was loaded.
            continuation.resume("gam ad from ${adUnits.first()}")
        }
    }

    private val client = object : GetClientPageAdUseCase {
        // The result embeds adIndex, so "client ad at 4" shows that the index was passed through.
        override suspend fun getPageAd(story: Story, page: Page, adIndex: Int, categories: List<String>) = "client ad at $adIndex"
    }

    private fun useCase(
        source: AdSource,
        configuration: StoryAdsConfiguration,
        adDue: Boolean = false,
        gam: Boolean = false,
        service: AdsService = AdsService(AdsDataState()),
    ): GetPageAdUseCase {
        // Only the ad source and the ad configuration differ from the default settings.
        val settings = Settings.DEFAULT.copy(adSource = source, adConfig = AdConfiguration(configuration))
        // Arguments in order: settings, the no-ads use case with its default members, the client
        // use case, the ad-due lambda, the Storyteller ad use case, the GAM lambda, and the GAM
        // use case over the same service.
        return GetPageAdUseCase(
            object : SettingsRepository2 { override fun getSettings() = settings },
            object : GetNoAdsUseCase {},
            client,
            { adDue },
            GetStorytellerPageAdUseCase(service),
            { gam },
            GetGamPageAdUseCase(service),
        )
    }

    private fun ad(useCase: GetPageAdUseCase) = runBlocking { useCase.getPageAd(story, page, 4, listOf("ext-sport")) }

    @Test
    fun noAdsGiveNoAd() {
        // NoAds gives null even when an ad is due.
        assertNull(ad(useCase(AdSource.NoAds, StoryAdsConfiguration.BetweenPages(), adDue = true)))
    }

    @Test
    fun clientAdsGoBetweenPagesAlwaysAndBetweenStoriesAndPagesOnlyWhenDue() {
        assertEquals("client ad at 4", ad(useCase(AdSource.ClientAds, StoryAdsConfiguration.BetweenPages())))
        // BetweenStoriesAndPages without a due ad gives null; the same configuration with adDue =
        // true, on the next line, gives the client ad.
        assertNull(ad(useCase(AdSource.ClientAds, StoryAdsConfiguration.BetweenStoriesAndPages())))
        assertEquals("client ad at 4", ad(useCase(AdSource.ClientAds, StoryAdsConfiguration.BetweenStoriesAndPages(), adDue = true)))
        // between stories only: never inside a story
        assertNull(ad(useCase(AdSource.ClientAds, StoryAdsConfiguration.BetweenStories(), adDue = true)))
    }

    @Test
    fun storytellerAdsAskForThePlacementOfTheFirstRequestedCategory() {
        val service = AdsService(AdsDataState())
        assertEquals("storyteller ad for p3", ad(useCase(AdSource.StorytellerAds, StoryAdsConfiguration.BetweenPages(), service = service)))

        // Exactly one fetch was made. It used the placement of the requested category, the
        // categories and index it was given, and the story id as content id.
        val request = service.fetched.single()
        assertEquals("sport-slot", request.placement)
        assertEquals(listOf("ext-sport"), request.categories)
        assertEquals(4, request.adIndex)
        assertEquals("s1", request.itemInfo.contentId)
    }

    @Test
    fun gamAdsLoadFromTheAdUnitsAndNoUnitsMeanNoAd() {
        val loaded = AdsService(AdsDataState(listOf("unit-1")))
        // With the GAM flag on, the GAM ad comes back even under ClientAds with BetweenStories,
        // where the client path above gave null.
        assertEquals("gam ad from unit-1", ad(useCase(AdSource.ClientAds, StoryAdsConfiguration.BetweenStories(), gam = true, service = loaded)))
        assertEquals("sport-slot", loaded.fetched.single().placement)

        val empty = AdsService(AdsDataState(null))
        // A null list of ad units gives no ad.
        assertNull(ad(useCase(AdSource.ClientAds, StoryAdsConfiguration.BetweenPages(), gam = true, service = empty)))
        // the page counts as requested either way
        assertEquals(setOf("p3"), loaded.requestedPageIds)
        assertEquals(setOf("p3"), empty.requestedPageIds)
    }
}
