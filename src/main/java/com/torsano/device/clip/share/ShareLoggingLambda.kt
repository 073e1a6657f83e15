/*
 * Sends one SHARE_SUCCESS user-activity event for a clip by combining clip, position, search and
 * feed details given at construction into a UserActivity.
 */
package com.torsano.device.clip.share

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.analytics.AnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker3
import com.torsano.domain.usecases.analytics.FeedTypeNames
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString

/**
 * Every value is fixed at construction, so invoke takes no arguments, and each call sends a fresh
 * event.
 */
class ShareLoggingLambda(
    private val analyticsUseCase: AnalyticsTracker,
    private val clip: ClipModel,
    private val clipId: String,
    private val clipIndex: Int?,
    private val clipTitle: String,
    private val sourceTitle: String,
    private val playbackMode: PlaybackMode?,
    private val source: String,
    private val searchState: SearchQuery?,
    private val feedType: EmbeddedClipsPageType,
    private val clipPosition: Int,
    private val fromCache: Boolean,
    private val audioState: AudioPlaybackState,
) {
    /**
     * The operator lets an instance be called like a function, for example logging().
     */
    suspend operator fun invoke() {
        val playing = audioState.playingState.value
        // The tracker must be a ClipAnalyticsTracker3; any other AnalyticsTracker throws
        // ClassCastException here.
        val tracker = analyticsUseCase as ClipAnalyticsTracker3
        // Optional inputs stay null: a null searchState gives null term, sort and filter, a null
        // playbackMode gives null storyPlaybackMode, and a null duration gives null contentLength.
        tracker.sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.SHARE_SUCCESS,
                clipId = clipId,
                clipTitle = clipTitle,
                clipIndex = clipIndex,
                location = source,
                clipActionText = clip.primaryAction?.text,
                clipActionUrl = clip.primaryAction?.url?.let {
                    // nullIfShareAction is an extension brought into scope by
                    // with(ClipAnalyticsTracker3) and also receives the clip; it runs only when a
                    // primary action with a URL exists.
                    with(ClipAnalyticsTracker3) { it.nullIfShareAction(clip) }
                },
                clipActionType = clip.primaryAction?.type?.name,
                searchTerm = searchState?.query,
                searchSort = searchState?.filters?.sortOrder?.serializedValue,
                searchFilter = searchState?.filters?.toQueryString(),
                categories = clip.navigableCategories,
                clipFeedType = FeedTypeNames.toAnalyticsName(feedType),
                storyPlaybackMode = playbackMode?.mode,
                contentLength = clip.duration?.toLong()
            )
        )
    }
}
