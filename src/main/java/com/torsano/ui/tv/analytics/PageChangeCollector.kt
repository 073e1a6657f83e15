/*
 * On each page-change signal, counts a view for the current clip and an overall view, then reports
 * the clip to the tracker as the next clip.
 */
package com.torsano.ui.tv.analytics

import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker

import kotlinx.coroutines.flow.FlowCollector

class PageChangeCollector(private val state: AnalyticsState) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Zero-based, so the tracker receives page + 1.
        val page = state.pager.currentPage
        val clip = state.clipFeed.clips[page]
        state.sessionFor(clip.id).count++
        state.viewCount++
        (state.analyticsTracker as ClipAnalyticsTracker).trackNextClip(
            clip,
            page + 1,
            state.collectionId,
            null,
            state.pageType,
            state.viewedCount(),
            false,
        )
    }
}
