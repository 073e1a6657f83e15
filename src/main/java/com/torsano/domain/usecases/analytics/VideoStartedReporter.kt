package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.UserActivity

internal class VideoStartedReporter(private val state: VideoAnalyticsUseCase) {

    suspend fun onVideoStarted(started: Boolean) {
        if (started) {
            // The reported flag makes this fire once per state, however often playing turns true
            // again.
            if (!state.reported) {
                // pageNumber is one-based, so index 2 gives 3 and a page missing from the story
                // gives 0; page metadata takes precedence over story metadata.
                state.reported = true
                (state.session as AnalyticsBase).report(
                    UserActivity(
                        eventType = UserActivity.EventType.VIDEO_STARTED,
                        storyId = state.story.id,
                        storyPosition = state.storyPosition,
                        storyTitle = state.story.titles.internal,
                        pageId = state.page.id,
                        pageType = state.page.type.key,
                        pageNumber = state.story.pages.indexOf(state.page) + 1,
                        durationOverride = state.page.duration,
                        isAd = false,
                        customMetadata = state.page.metadata ?: state.story.metadata
                    )
                )
            }
        }
    }
}
