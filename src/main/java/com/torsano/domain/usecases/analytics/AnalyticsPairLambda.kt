/*
 * Forwards an optional event-name and attribute pair to the tracker's trackPair.
 */
package com.torsano.domain.usecases.analytics

internal suspend fun trackAnalyticsPair(
    tracker: AnalyticsSessionState,
    value: Pair<StoryEventName, Map<String, String>?>?
) = tracker.trackPair(value)
