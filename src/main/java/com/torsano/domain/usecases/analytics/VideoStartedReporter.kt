/*
 * Sends one VIDEO_STARTED user activity for the state's story and page, the first time playback is
 * reported as started.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.UserActivity

internal class VideoStartedReporter(private val state: VideoAnalyticsUseCase) {

    suspend fun onVideoStarted(started: Boolean) {
        if (started) {
            // The flag lives on the shared state and is set before sending, so any later true
            // values are ignored even if this send fails.
            if (!state.reported) {
                // pageIndex is one-based, so index 2 gives 3 and a page missing from the story
                // gives 0; page metadata takes precedence over story metadata.
                state.reported = true
                (state.session as AnalyticsBase).sendUserActivity(
                    UserActivity(
                        type = UserActivity.EventType.VIDEO_STARTED,
                        storyId = state.story.id,
                        storyIndex = state.storyPosition,
                        storyTitle = state.story.titles.internal,
                        pageId = state.page.id,
                        pageType = state.page.type.key,
                        pageIndex = state.story.pages.indexOf(state.page) + 1,
                        metadata = state.page.metadata ?: state.story.metadata
                    )
                )
            }
        }
    }
}
