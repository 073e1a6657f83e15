/*
 * Builds a fresh ClipFollowProviderFactory on each call, reading the follow view model factory,
 * clips scope, current clip, tracker and video controller from the fragment at that moment.
 */
package com.torsano.ui.pager

class ClipFollowViewModelProvider(private val viewModel: ClipPagerFragment) : () -> ClipFollowProviderFactory {
    override fun invoke(): ClipFollowProviderFactory =
        ClipFollowProviderFactory(
            viewModel.clipFollowViewModelFactory,
            viewModel.clipsScope,
            viewModel.clip.value,
            viewModel.clipPagerViewModel.tracker,
            viewModel.videoController.value
        )
}
