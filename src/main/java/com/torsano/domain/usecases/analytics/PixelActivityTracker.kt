/*
 * Sends a tracking activity for an ad event by finding the tracking pixel for that event and
 * passing its URL to AnalyticsBase.sendTrackingActivity.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.ClipScope
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel

internal class PixelActivityTracker(
    private val scope: ClipScope,
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController),
    PixelActivityReporter {
    override fun trackPixelActivity(event: UserActivity.EventType, pixels: List<TrackingPixel>) {
        // Only the first pixel matching the event is sent, so later duplicates are ignored; if
        // nothing matches, nothing is sent.
        val pixel: TrackingPixel? = pixels.firstOrNull { it.eventType == event }
        if (pixel != null) {
            sendTrackingActivity(TrackingActivity(eventType = event, url = pixel.url))
        }
    }
}
