package com.torsano.data.interactions

import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity

/**
 * Records the user's interactions for the server, and the ad tracking pixels to call.
 */
interface InteractionService {
    fun addUserActivity(userActivity: UserActivity)

    fun addTrackingActivity(trackingActivity: TrackingActivity)
}
