/*
 * Handles a tap on a clip's primary action. If the clip has an action, the tap is recorded through
 * the view model's analytics tracker. For a player action with a link, the Storyteller delegate is
 * also told about the navigation and the player is closed. A clip without an action does nothing,
 * and other action types are only tracked.
 */
package com.torsano.ui.tv

import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.settings.entities.ActionType
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker
import com.torsano.ui.tv.analytics.AnalyticsState
import kotlinx.coroutines.launch

class PrimaryActionReference(private val receiver: ClipTvViewModel) : (Clip) -> Unit {
    override fun invoke(clip: Clip) {
        val action = clip.action
        if (action != null) {
            // Both casts throw ClassCastException if the tracker state or its tracker is of
            // another type.
            val state = receiver.analyticsTracker.value as AnalyticsState
            val currentPage = state.pager.currentPage
            // This shadows the clip argument, so analytics reports the clip on the pager's current
            // page. The index is one-based, so page 0 is sent as 1.
            val clip = state.clipFeed.clips[currentPage]
            (state.tracker as ClipAnalyticsTracker).trackActionButtonTapped(
                clip = clip,
                index = currentPage + 1,
                collectionId = state.collectionId,
                feedId = null,
                pageType = state.pageType,
                clipSourceType = state.clipSourceType(),
                playlistId = state.clipFeed.feedId,
                isUniversalPlayer = false,
                component = "primary",
                componentId = null,
                action = clip.action,
            )

            when (action.type) {
                ActionType.PLAYER_ACTION -> {
                    action.link?.let {
                        // If no delegate is set, the notification is skipped but the player is
                        // still closed. Closing runs in viewModelScope, so it is cancelled if the
                        // view model is cleared.
                        Storyteller.storytellerDelegate?.userNavigatedToApp(it)
                        receiver.viewModelScope.launch {
                            receiver.closePlayer()
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
