/*
 * Reacts to a change of the selected clip, which may be null. It stores the clip as currentClip in
 * the view model's state, tells the tabs callback and reports through onHasClips whether the feed
 * has clips. For a non-null clip with a non-empty id, it attaches viewing-time and viewed-id
 * providers to the screen state and sets new event data. A non-null clip with an empty id clears
 * the event data.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.runtime.State
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.clip.isEmpty
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsCallbackI
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.cliprefactoring.presentation.model.EventData
import com.torsano.ui.search.SearchQuery

class ClipSelectionHandler(
    private val viewModel: ClipListViewModel,
    private val tabsState: ClipTabsCallbackI,
    private val onHasClips: (Boolean) -> Unit,
    private val clipState: ClipScreenState,
    private val clipKey: ClipKey,
    private val searchState: SearchQuery,
    private val hasFilter: Boolean,
    private val feedState: State<ClipListState>
) : (ClipModel?) -> Unit {

        override fun invoke(clipId: ClipModel?) {
            val state = viewModel.state
            state.value = state.value.copy(currentClip = clipId)
            tabsState.invoke(clipId)
            onHasClips.invoke(!feedState.value.clipFeed.isEmpty())
            if (clipId != null) {
                // The !! requires clipFeed to be set whenever a non-null clip is passed in.
                val totalClips = feedState.value.clipFeed!!.clips.size
                val durationProvider = ClipDurationProvider(viewModel)
                val viewedClipIdsProvider = ViewedClipIdsProvider(viewModel)
                clipState.eventData = if (clipId.id.isNotEmpty()) {
                    clipState.durationViewed = durationProvider
                    clipState.viewedClipIds = viewedClipIdsProvider
                    // Event data starts with 0f duration and an empty viewed-id list. The
                    // providers are attached to the screen state separately, just above.
                    EventData(
                        clipId,
                        clipKey,
                        searchState,
                        hasFilter,
                        totalClips,
                        0f,
                        emptyList()
                    )
                } else {
                    null
                }
            }
        }
}
