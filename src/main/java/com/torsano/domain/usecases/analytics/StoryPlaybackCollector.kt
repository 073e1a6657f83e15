/*
 * Turns playback events into story analytics calls on a PairTracker. An opening event stores a
 * snapshot of the story, its current page and its opened reason in tracker.currentSnapshot. Later
 * closing events read that snapshot back to report skips, leaves, completion and a closed reason.
 * Closing events report only when a stored snapshot exists and is not marked closed, so an opening
 * event has to come first.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.PageStateHolder
import com.torsano.data.AutoClosedEvent
import com.torsano.data.GestureClosedEvent
import com.torsano.data.StoryOpenedEvent
import com.torsano.data.PlaybackEvent
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason

internal class StoryPlaybackCollector(private val tracker: PairTracker) {
    suspend infix fun collect(event: PlaybackEvent) {
        // Nothing is stored if currentSnapshot is null. A story missing from pagesByStoryId uses
        // the current page of PageStateHolder.DEFAULT.
        when (event) {
            is StoryOpenedEvent -> event.story.let { story ->
                tracker.currentSnapshot?.let { snapshotState ->
                    (tracker.pageStore.pagesByStoryId[story.id] ?: PageStateHolder.DEFAULT)
                        .currentPage.value.let { page ->
                            snapshotState.value = AnalyticsSnapshot(story, page, event.openedReason)
                        }
                }
            }
            is GestureClosedEvent -> event.reason.let { reason ->
                tracker.currentSnapshot?.value.takeIf { it != null && !it.isClosed }?.let { snapshot ->
                    when (reason) {
                        // TAP reports a first skip and then a first leave, SWIPE reports only the
                        // leave, and any other reason reports neither. Every case still reaches
                        // trackClosed with GESTURE_FIRST.
                        OpenedReason.TAP, OpenedReason.SWIPE -> {
                            if (reason == OpenedReason.TAP) {
                                tracker.trackSkippedFirst(snapshot)
                            }
                            tracker.trackLeftFirst(snapshot)
                        }
                        else -> {}
                    }
                    tracker.trackClosed(snapshot, ClosedReason.GESTURE_FIRST.serializedValue)
                }
            }
            is AutoClosedEvent -> event.reason.let { reason ->
                tracker.currentSnapshot?.value.takeIf { it != null && !it.isClosed }?.let { snapshot ->
                    when (reason) {
                        // Each branch reports and yields a closed reason string, and other reasons
                        // yield null, which skips trackClosed. For example, TAP reports
                        // skipped-last and left-last, then closes with SKIPPED_LAST.
                        OpenedReason.STORY_AUTO_PLAYBACK -> {
                            tracker.trackCompleted(snapshot)
                            ClosedReason.COMPLETED_LAST.serializedValue
                        }
                        OpenedReason.TAP -> {
                            tracker.trackSkippedLast(snapshot)
                            tracker.trackLeftLast(snapshot)
                            ClosedReason.SKIPPED_LAST.serializedValue
                        }
                        OpenedReason.SWIPE -> {
                            tracker.trackLeftLast(snapshot)
                            ClosedReason.GESTURE_LAST.serializedValue
                        }
                        else -> null
                    }?.let { closedReason ->
                        tracker.trackClosed(snapshot, closedReason)
                    }
                }
            }
            else -> {}
        }
    }
}
