package com.vallavel.alliance.sys.redux.actions

import org.rekotlin.Action

/**
 * An analytics event of the app, from the given context (the SDK or screen it comes from).
 */
data class EventTrackingAction(
    val event: String,
    val context: String,
    val parameters: Map<String, Any?>?
) : Action
