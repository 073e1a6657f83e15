package com.torsano.domain.usecases.analytics

import com.torsano.Storyteller
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity

/**
 * The base of the analytics trackers. Every event leaves through sendUserActivity: it is
 * recorded for the server and, unless excluded from analytics, handed to the host's delegate,
 * whose wrapper passes it on to the registered modules (the ad module acts on ad events).
 * Tracking pixels leave through sendTrackingActivity.
 */
abstract class AnalyticsBase(
    protected val interactionService: InteractionService,
    protected val userService: UserService,
    protected val interactionsDaemonController: InteractionsDaemonController,
) : AnalyticsTracker {

    override fun sendUserActivity(userActivity: UserActivity) {
        interactionService.addUserActivity(userActivity)
        if (!userActivity.excludeFromAnalytics) {
            Storyteller.storytellerDelegate?.onUserActivityOccurred(userActivity.type, userActivity)
        }
    }

    fun sendTrackingActivity(trackingActivity: TrackingActivity) {
        interactionService.addTrackingActivity(trackingActivity)
    }
}
