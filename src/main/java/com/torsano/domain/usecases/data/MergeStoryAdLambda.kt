/*
 * Inserts an ad story right after the story it relates to, optionally puts a "_BEFORE" copy of
 * another ad ahead of that story, publishes the list and registers the ad stories.
 */
package com.torsano.domain.usecases.data

import com.torsano.domain.ads.entities.AdEntity
import com.torsano.domain.ads.entities.toStory
import java.util.UUID
import kotlinx.coroutines.flow.update

internal suspend fun mergeStoryAd(value: AdEntity?, useCase: StoriesWithAdsUseCase, itemStoryAd: AdEntity?, show: Boolean) {
    if (value == null) return
    val stories = useCase.storiesDataModel.pagerStories.value
    val adStory = value.toStory()
    // Copy of the ad that is placed before its related story
    val beforeAd = itemStoryAd?.copy(
        id = UUID.randomUUID().toString(),
        storyAdRelatedId = itemStoryAd.storyAdRelatedId + "_BEFORE",
        adId = itemStoryAd.adId + "_BEFORE"
    )?.takeIf { show }
    // The ad is already part of the stories
    if (stories.any { it.storyAdRelatedId == value.storyAdRelatedId }) {
        return
    }
    val mutableList = stories.toMutableList()
    // Example: with stories [A, B] and related id B, index is 1, so the list becomes [A, B, ad],
    // then [A, copy, B, ad] when the copy is shown. A missing story leaves the list unchanged, but
    // the ads are still registered.
    val index = mutableList.indexOfFirst { it.id == value.storyAdRelatedId }
    if (index != -1) {
        mutableList.add(index + 1, value.toStory())
        if (show && index != 0 && beforeAd != null) {
            mutableList.add(index, beforeAd.toStory())
        }
    }
    val destination = mutableList.distinctBy { it.id }
    // Keeps the first entry for each repeated id.
    val destination2 = mutableList.distinctBy { it.id }
    useCase.storiesDataModel.pagerStories.update { destination2 }
    useCase.storiesDataModel.addStoriesData(listOfNotNull(adStory, beforeAd?.toStory()))
}
