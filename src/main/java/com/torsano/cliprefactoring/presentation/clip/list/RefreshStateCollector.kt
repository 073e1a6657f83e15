/*
 * Decides what each refresh signal does, using the clip key, the feed and the pager captured at
 * construction. Exactly one branch runs per emission, and the branches are checked in order.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavigationCallbacks
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.OpenedReason
import kotlinx.coroutines.flow.FlowCollector

class RefreshStateCollector(
    private val clipKey: ClipKey,
    private val clipFeed: ClipFeedModel,
    private val pagerState: PagerState,
    private val onFollowingClip: (() -> Unit)?,
    private val onReload: OpenedReasonHandler,
    private val onLoadingChanged: ClipNavigationCallbacks,
    private val analyticsTracker: ClipScreenState,
    private val isReloading: MutableState<Boolean>
): FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        when {
            // For a following feed whose current clip has currentPosition 1, only onFollowingClip
            // runs. If onFollowingClip is null, the emission does nothing at all.
            clipKey.isFollowing && clipFeed.clips[pagerState.currentPage].currentPosition == 1 -> {
                onFollowingClip?.invoke()
            }
            // Without a category id, the feed is reloaded with RELOAD_METHOD and isReloading is
            // set to true.
            clipKey.categoryId == null -> {
                onReload.invoke(OpenedReason.RELOAD_METHOD)
                isReloading.value = true
            }
            else -> {
                // With a category id, the navigation callbacks receive true and the screen state's
                // isVisibleState becomes true.
                onLoadingChanged.invoke(true)
                analyticsTracker.isVisibleState.value = true
            }
        }
    }
}
