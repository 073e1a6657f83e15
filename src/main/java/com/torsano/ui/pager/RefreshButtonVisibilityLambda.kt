/*
 * Shows or hides the refresh button; binding!! throws when called while the binding is null.
 */
package com.torsano.ui.pager

import androidx.core.view.isVisible

// Shows or hides the refresh button.
class RefreshButtonVisibilityLambda(private val viewModel: ClipPagerFragment) : suspend (Boolean) -> Unit {
  override suspend fun invoke(visible: Boolean) {
    val binding = viewModel.binding!!
    binding.storytellerClipFragmentRefreshBtn.isVisible = visible
  }
}
