/*
 * Chooses a navigation stack by the fragment's feed type and, when a pager fragment exists,
 * launches ClipNavigationStackLaunchLambda in that pager's lifecycle scope.
 */
package com.torsano.ui.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import kotlinx.coroutines.launch

class ClipNavigationSuspendLambda(private val fragment: StorytellerClipsFragmentOld) : suspend (Unit) -> Unit {
  override suspend fun invoke(p1: Unit) {
    val stack = with(fragment.fyfClipNavigationStack) {
      // Any feed type other than ForYou uses the following stack.
      if (fragment.clipFeedType is EmbeddedClipsPageType.ForYou) forYouStack else followingStack
    }
    // With no pager fragment nothing runs; the launched work is cancelled when the pager's
    // lifecycle ends.
    fragment.clipPagerFragment?.let { pager ->
      pager.lifecycleScope.launch(block = ClipNavigationStackLaunchLambda(pager, fragment.clipsViewModel.isEmbedded, stack))
    }
  }
}
