/*
 * Builds a ClipViewModelProviderFactory from the fragment's factory, current clip, pager and
 * navigation view models, analytics tracker, share controller and playback state flow.
 */
package com.torsano.ui.pager

class ClipPagerViewModelFactoryLambda(private val viewModel: ClipPagerFragment) : () -> Any {
  override fun invoke(): Any {
    return ClipViewModelProviderFactory(viewModel.clipViewModelFactory, viewModel.clip.value, viewModel.clipPagerViewModel, viewModel.navigationViewModel.value, viewModel.clipPagerViewModel.analyticsTracker, viewModel.shareController.value, viewModel.playbackViewModel.value.stateFlow)
  }
}
