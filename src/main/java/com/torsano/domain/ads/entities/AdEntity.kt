package com.torsano.domain.ads.entities

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

/**
 * An ad placed between stories: adId is the ad, storyAdRelatedId the story it follows.
 */
data class AdEntity(
    val id: String,
    val storyAdRelatedId: String,
    val adId: String,
)

/**
 * The ad as a one-page story, so the pager shows it like any other story.
 */
fun AdEntity.toStory(): Story = Story(
    id = id,
    pages = listOf(Page(id = adId, storyId = id, isAd = true)),
    isAd = true,
    storyAdRelatedId = storyAdRelatedId,
)
