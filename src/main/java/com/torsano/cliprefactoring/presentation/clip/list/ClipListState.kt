package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.entities.ClipPagingConfig
import com.torsano.data.settings.theme.SettingsTheme

/** How the last load of the feed ended. */
enum class ClipListLoadState { IDLE, LOADED, ERROR }

/**
 * The clip list screen's state: the feed (feedModel, also read as clipFeed), the clip on screen,
 * loading/refreshing flags, paging, theme and the audio state (muted).
 */
data class ClipListState(
    val clipKey: ClipKey,
    val currentClip: ClipModel?,
    val feedModel: ClipFeedModel?,
    val showLoading: Boolean,
    val isRefreshing: Boolean,
    val errorMessage: String,
    val autoPlay: Boolean,
    val hasMore: Boolean,
    val loadState: ClipListLoadState,
    val pagingConfig: ClipPagingConfig?,
    val spaceBetweenClip: SettingsTheme?,
    val theme: UiTheme.Theme,
    val openedReason: OpenedReason,
    val closedReason: ClosedReason,
    val sessionValuesSize: Int,
    val muted: Boolean,
) {
    val clipFeed: ClipFeedModel? get() = feedModel
    val settingsTheme: SettingsTheme? get() = spaceBetweenClip
    val isLoading: Boolean get() = showLoading && loadState == ClipListLoadState.IDLE
    val isError: Boolean get() = loadState == ClipListLoadState.ERROR && feedModel == null
}
