package com.torsano.data

import com.torsano.data.settings.SettingsService
import com.torsano.domain.ads.entities.AdEntity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import com.torsano.domain.usecases.data.StoryAdsUseCase
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The ads the story player places between its stories. With an ad source (the host's or the SDK's
 * own) and ads placed between stories (BetweenStories or BetweenStoriesAndPages), one ad is asked for
 * each story the user opens that has a story after it; its ad index is the position the ad takes in
 * the player.
 */
internal class MergeStoriesWithAdsUseCase(
    private val settingsService: SettingsService,
    private val storyAdsUseCase: StoryAdsUseCase,
) {
    /** The ads placed so far, by the id of their page. */
    val ads = MutableStateFlow<Map<String, StorytellerAd>>(emptyMap())

    private val requestedStoryIds = mutableSetOf<String>()

    /** The ad to place after the story at the index, or null when none is due or none was loaded. */
    suspend fun adAfter(stories: List<Story>, index: Int): AdEntity? {
        val story = stories.getOrNull(index) ?: return null
        val settings = settingsService.currentSettings()
        if (settings.adSource == AdSource.NoAds ||
            settings.adConfig.storyAdsConfiguration is StoryAdsConfiguration.BetweenPages
        ) return null
        if (story.isAd || index == stories.lastIndex || !requestedStoryIds.add(story.id)) return null
        val ad = storyAdsUseCase.requestStoryAds(story, index + 1, story.categories.mapNotNull { it.externalId }) as? StorytellerAd
            ?: return null
        ads.update { it + (ad.id to ad) }
        return AdEntity(id = UUID.randomUUID().toString(), storyAdRelatedId = story.id, adId = ad.id, ad = ad)
    }
}
