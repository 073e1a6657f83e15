/*
 * Adds one to the tracker's feedIndex on each call and ignores the pair passed in.
 */
package com.torsano.domain.usecases.analytics

internal class ScrollCountIncrementer(private val tracker: ClipAnalyticsTracker2) {

    fun increment(value: Pair<Any, Any>) {
        tracker.feedIndex++
    }
}
