/*
 * Collects the embedded state's refresh flow with a RefreshStateCollector built from this effect's
 * fields. The fields are renamed on the way: onRefresh becomes the following-clip action, the
 * opened-reason handler the reload action, the navigation callbacks the loading-change action and
 * the screen state the analytics tracker.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavigationCallbacks
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

class RefreshFlowCollectionEffect(
    private val embeddedState: StorytellerEmbeddedClipsState?,
    private val clipKey: ClipKey,
    private val clipFeed: ClipFeedModel,
    private val pagerState: PagerState,
    private val onRefresh: (() -> Unit)?,
    private val openHandler: OpenedReasonHandler,
    private val navigator: ClipNavigationCallbacks,
    private val clipState: ClipScreenState,
    private val isReloading: MutableState<Boolean>
) {

    suspend fun collectRefreshes() {
        // With no embedded state or no refresh flow, nothing is collected and the call returns at
        // once. Otherwise it suspends for as long as collect runs.
        embeddedState?.onRefreshState?.collect(
            RefreshStateCollector(
                clipKey = clipKey,
                clipFeed = clipFeed,
                pagerState = pagerState,
                onFollowingClip = onRefresh,
                onReload = openHandler,
                onLoadingChanged = navigator,
                analyticsTracker = clipState,
                isReloading = isReloading
            )
        )
    }
}
