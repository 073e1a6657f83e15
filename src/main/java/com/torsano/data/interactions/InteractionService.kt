package com.torsano.data.interactions

import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity

/**
 * Records the user's interactions for the server, and the ad tracking pixels to call.
 */
interface InteractionService {
    fun addUserActivity(userActivity: UserActivity)

    fun addTrackingActivity(trackingActivity: TrackingActivity)

    /** The activities recorded since the last take (the interactions daemon sends them). */
    fun takeUserActivities(): List<UserActivity>

    /** The tracking pixels recorded since the last take. */
    fun takeTrackingActivities(): List<TrackingActivity>
}
