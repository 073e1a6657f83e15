package com.torsano.domain.usecases.data

import com.torsano.data.StoryAdsRepository
import com.torsano.data.StoryAdsService
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

/**
 * Requires the repository to be a StoryAdsService, or the cast throws ClassCastException.
 */
internal class GetStorytellerPageAdUseCase(private val storyAdsRepository: StoryAdsRepository) {

    /**
     * Suspended function to request an advertisement for a story page.
     * This function combines story information, placement details, and categories to create an ad request and fetch page-specific ad data.
     *
     * @param story The story object for which the ad is being requested.
     * @param page The page within the story where the ad will be shown.
     * @param adIndex The index passed on with the ad request.
     * @param categories The external category ids of the ad request.
     *
     * @return The requested ad for the story page.
     */
    suspend fun requestPageAd(story: Story, page: Page, adIndex: Int, categories: List<String>): Any? {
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
                // Only the first requested category is matched, so an empty categories list or no
                // matching category gives an empty placement code.
                it.externalId == categories.firstOrNull()
            }?.placementDto?.code.orEmpty(),
            categories = categories,
            adIndex = adIndex,
            itemInfo = itemInfo
        )

        // Call the StoryAdsService to fetch the ad for the page
        return (storyAdsRepository as StoryAdsService).fetchPageAd(page, individualRequestInfo)
    }
}
