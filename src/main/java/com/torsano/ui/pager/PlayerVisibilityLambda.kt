/*
 * Shows the player only when visibility is 0, and sets pendingReplay on the pager delegate only
 * when it is 1.
 */
package com.torsano.ui.pager

import com.torsano.Storyteller
import kotlinx.coroutines.CoroutineScope

class PlayerVisibilityLambda(private val visibility: Int, private val viewModel: ClipInnerPagerFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Storyteller.setPlayerVisible(visibility == 0)
    ClipInnerPagerFragment.getPagerDelegate(viewModel).pendingReplay = visibility == 1
  }
}
