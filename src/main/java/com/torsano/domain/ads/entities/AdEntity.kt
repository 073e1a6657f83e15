package com.torsano.domain.ads.entities

import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerAdAction
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.PageType
import com.torsano.domain.entities.stories.Story

/**
 * An ad placed between stories: adId is the ad, storyAdRelatedId the story it follows, ad what
 * the ad source delivered.
 */
data class AdEntity(
    val id: String,
    val storyAdRelatedId: String,
    val adId: String,
    val ad: StorytellerAd? = null,
)

/**
 * The ad as a one-page story, so the pager shows it like any other story. The page plays for the
 * ad's duration (5 seconds when the ad names none); the ad's action is the page's action button.
 */
fun AdEntity.toStory(): Story = Story(
    id = id,
    pages = listOf(
        Page(
            id = adId,
            storyId = id,
            type = if (ad?.videoUrl != null) PageType.VIDEO else PageType.IMAGE,
            url = ad?.videoUrl ?: ad?.imageUrl.orEmpty(),
            duration = ad?.durationSeconds ?: 5,
            swipeUpUrl = ad?.action?.url ?: ad?.action?.playStoreId?.let { "market://details?id=$it" }.orEmpty(),
            swipeUpText = ad?.action?.text.orEmpty(),
            actionType = when (ad?.action?.type) {
                StorytellerAdAction.Type.WEB -> ActionTypeDto.EXTERNAL
                StorytellerAdAction.Type.IN_APP -> ActionTypeDto.MODAL
                StorytellerAdAction.Type.STORE -> ActionTypeDto.EXTERNAL_BROWSER
                null -> ActionTypeDto.NONE
            },
            showSwipeUpUi = ad?.action != null,
            isAd = true,
            isNativeAd = ad?.standardAd is StorytellerStandardAd.NativeStandardAd,
            isBannerAd = ad?.standardAd is StorytellerStandardAd.BannerStandardAd,
            advertiserName = ad?.advertiserName,
        ),
    ),
    isAd = true,
    storyAdRelatedId = storyAdRelatedId,
)
