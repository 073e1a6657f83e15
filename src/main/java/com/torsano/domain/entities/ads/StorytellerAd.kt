/*
 * Holds one ad as a flat record whose fields are filled according to its kind, and the companion
 * factories choose which fields those are. The image and video factories convert network tracking
 * pixels into entities and set a media url and an action. The native and banner factories leave
 * the media unset and carry a StorytellerStandardAd instead.
 */
package com.torsano.domain.entities.ads

import com.torsano.remote.ads.StorytellerAdTrackingPixel
import com.torsano.remote.ads.TrackingPixel

/**
 * An ad an ad module delivers: an image or video creative with its button, or a native or
 * banner ad the module renders itself (standardAd).
 */
data class StorytellerAd(
    val id: String,
    val advertiserName: String? = null,
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val action: StorytellerAdAction? = null,
    val heading: String? = null,
    val callToAction: String? = null,
    val responseId: String? = null,
    val durationSeconds: Int? = null,
    val standardAd: StorytellerStandardAd? = null,
) {
    companion object {
        /**
         * Converts each pixel with toEntity and keeps their order; an empty list gives an ad with
         * no pixels.
         */
        internal fun createImageAd(
            adId: String,
            advertiserName: String?,
            trackingPixels: List<StorytellerAdTrackingPixel>,
            imageUrl: String,
            action: StorytellerAdAction?,
        ) = StorytellerAd(adId, advertiserName, trackingPixels.map { it.toEntity() }, imageUrl = imageUrl, action = action)

        internal fun createVideoAd(
            adId: String,
            advertiserName: String?,
            trackingPixels: List<StorytellerAdTrackingPixel>,
            videoUrl: String,
            action: StorytellerAdAction?,
        ) = StorytellerAd(adId, advertiserName, trackingPixels.map { it.toEntity() }, videoUrl = videoUrl, action = action)

        /**
         * Sets no advertiser, pixels or media; the heading, call to action, response id and
         * duration come from the caller.
         */
        fun createNativeAd(
            adId: String,
            heading: String?,
            callToAction: String?,
            responseId: String?,
            adDurationTimeSecs: Int,
            standardAd: StorytellerStandardAd.NativeStandardAd,
        ) = StorytellerAd(
            adId, heading = heading, callToAction = callToAction, responseId = responseId,
            durationSeconds = adDurationTimeSecs, standardAd = standardAd,
        )

        /**
         * Only the id, the response id and the banner are set; every other field keeps its null or
         * empty default.
         */
        fun createBannerAd(adId: String, standardAd: StorytellerStandardAd.BannerStandardAd, adResponseId: String? = null) =
            StorytellerAd(adId, responseId = adResponseId, standardAd = standardAd)
    }
}
