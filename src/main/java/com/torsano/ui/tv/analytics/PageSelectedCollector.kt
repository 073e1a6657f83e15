/*
 * Reports the clip on each selected page as opened, at position index + 1. It stamps the session
 * start time the first time that clip is opened.
 */
package com.torsano.ui.tv.analytics

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker

import kotlinx.coroutines.flow.FlowCollector

class PageSelectedCollector(
    private val state: AnalyticsState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // openCount is incremented after this check, so only the first selection gets the initial
        // reason; every later one counts as a swipe.
        val openedReason = if (state.openCount == 0) {
            state.initialOpenedReason
        } else {
            OpenedReason.SWIPE
        }
        val clip = state.clipFeed.clips[value]
        state.openCount++
        (state.analyticsTracker as ClipAnalyticsTracker).trackOpenedClip(
            clip,
            value + 1,
            openedReason,
            state.collectionId,
            null,
            false,
            state.pageType,
            state.viewedCount(),
            false,
        )
        state.sessionFor(clip.id).apply {
            // The flag sets the start time once per clip, so revisiting a clip keeps its first
            // timestamp.
            if (!completed) {
                completed = true
                startTimeMillis = System.currentTimeMillis()
            }
        }
    }
}
