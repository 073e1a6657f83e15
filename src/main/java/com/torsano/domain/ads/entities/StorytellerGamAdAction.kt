package com.torsano.domain.ads.entities

/**
 * What an ad rendered by the ad module tells the player: taps on its button, navigation and
 * the state of its video.
 */
sealed class StorytellerGamAdAction {
    data class BannerAdActionButtonTapped(val key: String?) : StorytellerGamAdAction()
    data class NativeAdActionButtonTapped(val adId: String) : StorytellerGamAdAction()
    data class LongPress(val isPressed: Boolean) : StorytellerGamAdAction()
    object NativeAdPaused : StorytellerGamAdAction()
    object NativeAdResumed : StorytellerGamAdAction()
    object NativeAdVideoLooped : StorytellerGamAdAction()
    object NextPage : StorytellerGamAdAction()
    object PreviousPage : StorytellerGamAdAction()
}
