/*
 * Reports analytics for one move between feed clips. track records the change on the shared
 * ClipAnalyticsTracker2, replaces the top of the navigation history with the new clip, and reports
 * the clip being left. Unless the opened reason is reload or pull-to-refresh, it then reports the
 * direction of the move and either the opened clip or the finished ad, and resets the new clip's
 * counters.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.Storyteller
import com.torsano.domain.entities.OpenedReason
import kotlin.math.abs

internal class ClipChangeTracker(
    private val tracker: ClipAnalyticsTracker2,
    private val stack: NavigationStack
) {
    suspend fun track(change: FeedSource) {
        // Read before anything below changes the tracker, so the SWIPE decision and the
        // opened-clip report both use the pause state from before this move.
        val paused = tracker.paused
        // Set before the ad reports, so their tracker.feedSource?.fromClip?.impressions reads come
        // from this change's from clip.
        tracker.feedSource = change

        val jumpedPages = abs(change.fromIndex - change.toIndex) > 1

        val backward = change.toIndex < change.fromIndex

        // True when the two flags agree: 3 to 4 gives false == false, so true; 4 to 3 gives false
        // == true, so false; 5 to 2 gives true == true, so true.
        val backwardsJump = jumpedPages == backward

        val from = change.fromClip
        val fromClipTracker = tracker.getClipTracker(from.id)
        // Captured once, before any reporting, and passed as the from ad's position to both ad
        // events.
        val fallbackDuration = tracker.storytellerPlayer.currentPosition()
        val toClip = change.toClip

        // Pop then push replaces the top entry instead of growing the stack; an empty history
        // simply receives the new clip.
        if (stack.history.isNotEmpty()) {
            stack.history.pop()
        }
        stack.history.push(toClip)

        // Content clips report the watch count and elapsed duration from their per-clip tracker;
        // ads are reported only while the global ad-tracking flag is set, with both an opened and
        // a skipped event.
        if (!from.isAd) {
            tracker.clipAnalytics.trackFinishedClip(
                from,
                change.fromIndex,
                fromClipTracker.watchCount,
                fromClipTracker.duration.elapsed(),
                tracker.searchQuery,
                tracker.searchFilter,
                tracker.feedTypeState.value,
                tracker.pageIndex,
                tracker.isDataCollectionEnabled
            )
        } else if (Storyteller.isAdTrackingEnabled.get()) {
            tracker.adAnalytics.trackAdOpened(
                from.adTitle,
                from.viewKey,
                tracker.trackingViews[from.viewKey],
                fallbackDuration,
                from.isLooping,
                from.action?.type?.name,
                from.action?.label,
                from.action?.target,
                tracker.searchQuery,
                tracker.searchFilter,
                from.adMetadata?.adFormat,
                from.adMetadata?.googleAdResponseId,
                from.pageType,
                tracker.feedTypeState.value,
                tracker.countClipsBefore(from),
                tracker.feedSource?.fromClip?.impressions,
                tracker.pageIndex
            )

            tracker.adAnalytics.trackAdSkipped(
                from.adTitle,
                from.viewKey,
                tracker.trackingViews[from.viewKey],
                fallbackDuration,
                from.isLooping,
                from.action?.type?.name,
                from.action?.label,
                from.action?.target,
                tracker.searchQuery,
                tracker.searchFilter,
                from.adMetadata?.adFormat,
                from.adMetadata?.googleAdResponseId,
                from.pageType,
                tracker.feedTypeState.value,
                tracker.countClipsBefore(from),
                tracker.feedSource?.fromClip?.impressions,
                tracker.pageIndex,
            )
        }

        // Reload and pull-to-refresh moves stop here, so they send no direction, opened or
        // ad-finished events, and the new clip's counters are not reset.
        if (!listOf(
                OpenedReason.RELOAD_METHOD,
                OpenedReason.PULL_TO_REFRESH
            ).contains(tracker.openedReason)
        ) {
            // Moving to an ad, or moving while paused, keeps the earlier opened reason; if that
            // reason is null, the opened report below uses CLIP_LIST_TAPPED.
            if (!toClip.isAd && !paused) {
                tracker.openedReason = OpenedReason.SWIPE
            }

            if (!from.isAd) {
                // Following the flag above, a one-step forward move such as 3 to 4 reports next,
                // and a one-step backward move reports previous.
                if (backwardsJump) {
                    tracker.clipAnalytics.trackNextClip(
                        from,
                        tracker.countClipsBefore(from),
                        tracker.searchQuery,
                        tracker.searchFilter,
                        tracker.feedTypeState.value,
                        tracker.pageIndex,
                        tracker.isDataCollectionEnabled,
                    )
                } else {
                    tracker.clipAnalytics.trackPreviousClip(
                        from,
                        tracker.countClipsBefore(from),
                        tracker.searchQuery,
                        tracker.searchFilter,
                        tracker.feedTypeState.value,
                        tracker.pageIndex,
                        tracker.isDataCollectionEnabled,
                    )
                }
            }

            if (!toClip.isAd) {
                tracker.clipAnalytics.trackOpenedClip(
                    toClip,
                    tracker.countClipsBefore(toClip),
                    tracker.openedReason ?: OpenedReason.CLIP_LIST_TAPPED,
                    tracker.searchQuery,
                    tracker.searchFilter,
                    paused,
                    tracker.feedTypeState.value,
                    tracker.pageIndex,
                    tracker.isDataCollectionEnabled,
                )
            } else if (Storyteller.isAdTrackingEnabled.get()) {
                // The position is sent only when the player is currently on this clip; otherwise
                // it is null.
                tracker.adAnalytics.trackAdFinished(
                    toClip.adTitle,
                    toClip.viewKey,
                    tracker.trackingViews[toClip.viewKey],
                    if (tracker.storytellerPlayer.currentClipId() == toClip.id) tracker.storytellerPlayer.currentPosition() else null,
                    toClip.isLooping,
                    toClip.action?.type?.name,
                    toClip.action?.label,
                    toClip.action?.target,
                    tracker.searchQuery,
                    toClip.adSlots,
                    tracker.searchFilter,
                    toClip.adMetadata?.adFormat,
                    toClip.adMetadata?.googleAdResponseId,
                    toClip.pageType,
                    tracker.feedTypeState.value,
                    tracker.countClipsBefore(toClip),
                    change.fromClip.impressions,
                    tracker.pageIndex,
                )
            }

            // Clears the new clip's watch count and stops its duration only after every report for
            // this move has been sent.
            val toClipTracker = tracker.getClipTracker(toClip.id)
            toClipTracker.watchCount = 0
            toClipTracker.duration.stop()
        }
    }


}
