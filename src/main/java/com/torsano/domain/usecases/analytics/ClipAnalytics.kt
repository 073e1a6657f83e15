package com.torsano.domain.usecases.analytics

import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.search.SearchQuery

/**
 * The clip playback and sheet events, one call per event; ClipAnalyticsTracker sends them.
 */
interface ClipAnalytics {
    fun trackOpenedClip(clip: Clip, position: Int, openedReason: OpenedReason, source: String?, searchQuery: SearchQuery?, skipSwipe: Boolean, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackLikedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackNextClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackDismissedSheet(clip: Clip?, position: Int?, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, sessionId: String?, feedPosition: Int?, isAutoPlay: Boolean?, extra: String?, index: Int, className: String?, isNewSession: Boolean)

    fun trackOpenedSheet(clip: Clip?, position: Int?, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, sessionId: String?, feedPosition: Int?, isAutoPlay: Boolean?, extra: String?, index: Int, className: String?, openedReason: OpenedReason, isNewSession: Boolean)

    fun trackPausedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackResumedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackPreviousClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackUnlikedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackDismissedClip(clip: Clip, position: Int, dismissedReason: String?, sessionStart: Int, sessionEnd: Int, progress: Float, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackFinishedClip(clip: Clip, position: Int, sessionEnd: Int, progress: Float, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackOpenedCategory(clip: Clip, position: Int, source: String?, categoryId: String?, searchQuery: SearchQuery?, fromDeeplink: Boolean, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)

    fun trackCompletedLoop(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean)
}
