/*
 * Fills the shared analytics state from a PagerStateHolder and starts tracking. track copies the
 * holder's scope, playback mode, tracking scope and opened reason into that state. It then builds
 * a snapshot flow seeded with the current story and page, and reports the initial openings when
 * both are real. Finally it starts the data source manager and launches collectors in
 * trackingScope, so they run until that scope is cancelled.
 */
package com.torsano.ui.pager

import com.torsano.data.ClipLaunchTarget
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.usecases.analytics.AnalyticsSnapshot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Sets up analytics tracking. Sets analytics state. Tracks open story/page/playbackMode etc. Starts listening to those state flows.
 */
internal class FlowTrackingCollector(
    private val state: PagerStateHolder,
) {
    /**
     * Order matters here: the snapshot flow is assigned before the last line reads
     * snapshotUpdates, and the opening events are sent before any collector starts, so those
     * events come before any tracked change.
     */
    suspend fun track() {
        state.analyticsState.value.apply {
            isLaunchTarget = state.scope is ClipLaunchTarget
            scope = state.scope
            playbackMode = state.playbackMode
            trackingScope = state.trackingScope
            openedReason = state.openedReason

            // Read once, so every tracking call below gets the same stories; each toList call
            // passes a separate copy.
            val allStories = dataModel.stories

            // The snapshot starts from the current story, page and opened reason; snapshotUpdates
            // wraps the state flow so each collector gets the current value first and then each
            // change.
            MutableStateFlow(
                AnalyticsSnapshot(
                    currentStory(),
                    currentPage(),
                    openedReason,
                ),
            ).also { stateFlow ->
                snapshot = stateFlow
                snapshotUpdates = flow { emitAll(stateFlow) }
            }

            stage = 1
            // Openings are reported only when neither the current story nor the current page is
            // the EMPTY placeholder; otherwise nothing is tracked at this point.
            currentStory()
                .let { story ->
                    if (story != Story.EMPTY) story else null
                }?.let { story ->
                    currentPage().let { currentPage ->
                        if (currentPage != Page.EMPTY) currentPage else null
                    }?.let { currentPage ->
                        // This is the first opened story, so we should track its openings
                        val fullyRead = storiesModel.isStoryFullyRead(story)
                        val isSinglePage = story.pageIds.size == 1
                        // Story indexes are reported 1-based: a story at list position 2 is sent
                        // as 3, and a story missing from pagerStories is sent as 0, since indexOf
                        // returns -1.
                        target.trackStoryOpened(
                            story = story,
                            storyIndex = storiesModel.pagerStories.value.indexOf(story) + 1,
                            storyFullyRead = fullyRead,
                            page = currentPage,
                            pageIndex = storiesModel.getPageIndex(currentPage),
                            openedReason = openedReason,
                            playbackMode = playbackMode,
                            allStories = allStories.toList(),
                            searchQuery = searchQuery(),
                            fromSearch = isFromSearch,
                        )
                        target.trackPageOpened(
                            story = story,
                            storyIndex = storiesModel.pagerStories.value.indexOf(story) + 1,
                            page = currentPage,
                            pageIndex = storiesModel.getPageIndex(currentPage),
                            openedReason = openedReason,
                            allStories = allStories.toList(),
                            playbackMode = playbackMode,
                            searchQuery = searchQuery(),
                            fromSearch = isFromSearch,
                        )
                        // A story with exactly one page is also reported completed as soon as it
                        // opens, since its first page is also its last.
                        if (isSinglePage) {
                            target.trackStoryCompleted(
                                story,
                                storiesModel.pagerStories.value.indexOf(story) + 1,
                                currentPage,
                                storiesModel.getPageIndex(currentPage),
                                allStories.toList(),
                                playbackMode,
                                searchQuery(),
                                isFromSearch,
                            )
                        }
                    }
                }
            datasourceManager.start()
            events.playbackModes.onEach(playbackModeTracker).launchIn(trackingScope)
            // Only the opened-reason collection job is stored in job; the playback-mode and
            // snapshot collections are not kept and stop only when trackingScope is cancelled.
            job = events.openedReasons.onEach(openedReasonTracker).launchIn(trackingScope)
            snapshotUpdates?.onEach(snapshotTracker)?.launchIn(trackingScope)
        }
    }
}
