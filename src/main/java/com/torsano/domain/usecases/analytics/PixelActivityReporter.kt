package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel

/**
 * Reports the tracking pixel that belongs to an event, from the pixels an ad or a clip carries.
 */
interface PixelActivityReporter {
    fun trackPixelActivity(event: UserActivity.EventType, pixels: List<TrackingPixel>)
}
