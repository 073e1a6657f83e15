package com.torsano.remote.dtos

import com.torsano.remote.ads.TrackingPixel
import kotlinx.serialization.Serializable

/**
 * An ad the SDK's server places between stories: its image or video, the advertiser, its action and
 * the pixels to call on its events.
 */
@Serializable
data class SdkAdDto(
    val id: String,
    val advertiserName: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val action: ActionDto? = null,
    val trackingPixels: List<TrackingPixel> = emptyList(),
)
