/*
 * Serializable remote form of a tracking pixel; toEntity builds a TrackingPixel with a new random
 * id.
 */
package com.torsano.remote.ads

import com.torsano.domain.entities.UserActivity
import kotlinx.serialization.Serializable

@Serializable
internal data class StorytellerAdTrackingPixel(
    val eventType: UserActivity.EventType,
    val url: String
) {
    fun toEntity() = TrackingPixel(eventType, url)
}
