/*
 * Flips the captions setting held by the pager view model's clip action use case and reports the
 * change as a user-activity analytics event. It then saves the new value through captions storage,
 * updates the observable flag, launches a pager refresh and notifies the listener. Every call
 * reads the current flag first, so repeated calls alternate. The private reporting helper gathers
 * clip, feed and search context from the view model's analytics tracker into one UserActivity.
 */
package com.torsano.ui.pager.components.playerActions

import androidx.lifecycle.viewModelScope
import com.torsano.data.storage.CaptionsStorage
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.analytics.ClipActivityReporter
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.pager.CaptionsToggleListener
import com.torsano.ui.pager.ClipPagerViewModel2
import com.torsano.ui.pager.PagerRefreshLambda
import com.torsano.ui.search.serializeFilters
import kotlinx.coroutines.launch

/** Toggles captions on/off via the clip action use case and reports the interaction. */
internal class ToggleCaptionsAction(
    private val viewModel: ClipPagerViewModel2,
    private val onToggled: CaptionsToggleListener,
) : () -> Unit {
    override fun invoke() {
        val currentlyEnabled = viewModel.clipActionUseCase.enabled.value
        // The new value is the inverse of the stored flag. For example, false becomes true, so an
        // ENABLED_CLIP_CAPTIONS event with captionsEnabled true is sent.
        val enabled = !currentlyEnabled
        if (enabled) {
            // Reporting runs before storage and the flag change, so the event carries the value
            // being switched to, passed in explicitly.
            reportCaptionsEvent(UserActivity.EventType.ENABLED_CLIP_CAPTIONS, true)
        } else {
            reportCaptionsEvent(UserActivity.EventType.DISABLED_CLIP_CAPTIONS, false)
        }
        val useCase = viewModel.clipActionUseCase
        (useCase.storage as CaptionsStorage).setCaptionsEnabled(enabled)
        useCase.enabled.value = enabled
        // The refresh runs on viewModelScope, so it is cancelled along with the view model.
        viewModel.viewModelScope.launch(block = PagerRefreshLambda(viewModel))
        // The listener gets the new value right away; the refresh coroutine may not have finished
        // yet.
        onToggled(enabled)
    }

    /** Builds the captions analytics event for the current clip and hands it to the reporter. */
    private fun reportCaptionsEvent(type: UserActivity.EventType, captionsEnabled: Boolean) {
        val tracker = viewModel.analyticsTracker
        val clip = viewModel.clip
        val reporter = tracker.clipAnalytics as ClipActivityReporter
        // The index comes from the tracker's current clip, not from the clip read above.
        val clipIndex = tracker.indexOf(tracker.currentClip.value)
        val collection = tracker.collection
        val clipFeedType: EmbeddedClipsPageType = tracker.clipFeedType.value
        val clipsCount = tracker.clipsCount
        val search = tracker.search
        val action = clip.action
        // Action type, text and URL are null when the clip has no action; a present URL is first
        // passed through resolveActionUrl together with the clip.
        reporter.sendUserActivity(
            UserActivity(
                type = type,
                clipId = clip.id,
                clipTitle = clip.title,
                clipIndex = clipIndex,
                clipActionType = action?.type?.value,
                clipHasAction = clip.hasAction,
                clipActionUrl = action?.url?.let { ClipActivityReporter.resolveActionUrl(it, clip) },
                clipActionText = action?.text,
                isLive = clip.isLive(),
                categories = clip.categoryNames,
                clipFeedType = reporter.feedTypeNames.nameOf(clipFeedType),
                collectionClipCount = clipsCount,
                captionsEnabled = captionsEnabled,
                contentLength = clip.duration?.toLong(),
                searchTerm = search?.term,
                searchSort = search?.filters?.sortOrder?.serializedValue,
                searchFilter = search?.filters?.let { serializeFilters(it) },
                collection = collection,
                metadata = clip.metadata,
            )
        )
    }
}
