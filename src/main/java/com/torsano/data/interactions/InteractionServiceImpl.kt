package com.torsano.data.interactions

import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity

/**
 * Holds the current interaction session (time watched and pages seen) and the activities and
 * tracking pixels recorded since the last send, for the interactions daemon to send.
 */
class InteractionServiceImpl(
    val sessionStore: SessionStore = SessionStore(),
) : InteractionService {

    private val userActivities = mutableListOf<UserActivity>()
    private val trackingActivities = mutableListOf<TrackingActivity>()

    @Synchronized
    override fun addUserActivity(userActivity: UserActivity) {
        userActivities += userActivity
    }

    @Synchronized
    override fun addTrackingActivity(trackingActivity: TrackingActivity) {
        trackingActivities += trackingActivity
    }

    @Synchronized
    override fun takeUserActivities(): List<UserActivity> = userActivities.toList().also { userActivities.clear() }

    @Synchronized
    override fun takeTrackingActivities(): List<TrackingActivity> = trackingActivities.toList().also { trackingActivities.clear() }

    @Synchronized
    fun clearInteractions() {
        userActivities.clear()
        trackingActivities.clear()
    }

    class SessionStore {
        @Volatile
        var session: InteractionSession = InteractionSession.EMPTY
    }
}
