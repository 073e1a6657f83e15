package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.constants.AnalyticsDirection
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.data.models.extras.TrackingEvent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.redux.actions.EventTrackingAction

/**
 * Maps an SDK's events to the app's analytics events and fires them.
 */
interface Trackable {
    /**
     * The app event for an SDK event, from the lookup: an entry named like the SDK event holds the
     * app's "event" name and optionally "parameters" (app parameter name -> SDK parameter name;
     * without them all SDK parameters pass). Null when the lookup has no entry for the event.
     */
    fun evaluate(
        eventName: String,
        params: Map<String, Any>?,
        lookup: Map<String, Any?>?,
        contextTag: String,
        logging: AnalyticsLogging
    ): TrackingEvent? {
        val mapping = lookup?.getAsMap(eventName) ?: return null
        val event = mapping["event"]?.toString() ?: return null
        val parameters = mapping.getAsMap("parameters")?.mapValues { params?.get(it.value.toString()) } ?: params
        if (logging.shouldStash) {
            LogStash.d("Tracking $eventName as $event", contextTag, "evaluate", "Analytics",
                metadata = parameters, analyticsLogging = logging)
        }
        return TrackingEvent(event, parameters)
    }

    fun fireTracking(action: EventTrackingAction) {
        LogStash.d("Event ${action.event}", action.context, "fireTracking", "Analytics", metadata = action.parameters,
            analyticsLogging = AnalyticsLogging(shouldStash = true, logDirection = AnalyticsDirection.OUTBOUND))
        CoreModule.mainStore.dispatch(action)
    }
}
