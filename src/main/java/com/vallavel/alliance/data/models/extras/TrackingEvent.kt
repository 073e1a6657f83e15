package com.vallavel.alliance.data.models.extras

/**
 * An app analytics event mapped from an SDK's event.
 */
data class TrackingEvent(
    val event: String,
    val parameters: Map<String, Any?>?
)
