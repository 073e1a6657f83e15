/*
 * Handles each sharing result for a playback fragment. A set hasLoaded flag is cleared and logged
 * instead of resuming; otherwise a null value shows the playcard image and any other value plays
 * that clip.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class SharingResultCollector(
    private val owner: ClipPlaybackFragment,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val viewModel = owner.navigationViewModel.value as ClipPagerViewModel4
        // The flag is consumed here: when set, it suppresses exactly one emission, and later ones
        // resume normally.
        if (viewModel.hasLoaded) {
            viewModel.hasLoaded = false
            owner.analyticsBase().log("Not resuming because sharing was opened", "ClipSdk")
        } else {
            if (value == null) {
                owner.loadPlaycardImage()
            } else {
                // Playback runs in the view lifecycle scope, so emit returns without waiting, and
                // playback is cancelled if the view is destroyed.
                owner.viewLifecycleOwner.lifecycleScope.launch {
                    owner.playCurrentClip(value)
                }
            }
        }
    }
}
