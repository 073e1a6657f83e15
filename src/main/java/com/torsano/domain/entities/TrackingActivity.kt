package com.torsano.domain.entities

/**
 * One tracking pixel to fire for an event: the event it belongs to and the url to call.
 */
data class TrackingActivity(
    val eventType: UserActivity.EventType,
    val url: String,
)
