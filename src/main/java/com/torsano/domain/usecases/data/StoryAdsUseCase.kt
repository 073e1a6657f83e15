/*
 * Builds a story ad request from a story, an ad index and requested categories and hands it to the
 * story ads repository; the page-ad entry point delegates here and ignores the page.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.StoryAdsRepository
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

internal class StoryAdsUseCase(
    private val storyAdsRepository: StoryAdsRepository,
) : GetClientPageAdUseCase {
    /** The host's ad for a story's page: asked for as a story ad, at the page ad's index. */
    override suspend fun getPageAd(story: Story, page: Page, adIndex: Int, categories: List<String>) =
        requestStoryAds(story, adIndex, categories)

    /**
     * The placement is the placement code of the story category whose external id matches the
     * first requested category, so a request for sports then news picks the story's sports
     * category. If no category matches, the match has no placement, or the list is empty, the
     * placement falls back to an empty string.
     */
    suspend fun requestStoryAds(
        story: Story,
        adIndex: Int,
        requestCategories: List<String>,
    ) = storyAdsRepository.requestStoryAds(
        story = story,
        storyAdRequestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
            placement = story.categories
                .distinct()
                .firstOrNull { it.externalId == requestCategories.firstOrNull() }
                ?.placementDto?.code ?: "",
            categories = requestCategories,
            adIndex = adIndex,
            itemInfo = StorytellerAdRequestInfo.ItemInfo(
                id = "",
                categories = story.categories,
                contentId = story.id,
            ),
        ),
    )
}
