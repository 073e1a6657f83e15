package com.torsano.domain.entities.ads

import android.view.View
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import kotlinx.coroutines.flow.Flow

/**
 * An ad rendered by the ad module into its own view, which the player shows in place of a page
 * or clip. The player reports its state through the listener; the ad reports taps through the
 * flow.
 */
sealed class StorytellerStandardAd(open val adId: String) {

    data class NativeStandardAd(
        override val adId: String,
        val nativeAdView: View,
        val forwardedActions: Flow<StorytellerGamAdAction>? = null,
        val onStoryPlayerStateChange: (StorytellerPlayerAction) -> Unit = {},
        val hasVideoContent: Boolean = false,
        val clipId: String? = null,
        val pageId: String? = null,
        val storyId: String? = null,
    ) : StorytellerStandardAd(adId)

    data class BannerStandardAd(
        override val adId: String,
        val bannerAdView: View,
        val adEventListener: Flow<StorytellerGamAdAction>? = null,
        val updateListener: (StorytellerPlayerAction) -> Unit = {},
        val hasVideoContent: Boolean = false,
    ) : StorytellerStandardAd(adId)
}
