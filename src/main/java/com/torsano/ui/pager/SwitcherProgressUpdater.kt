/*
 * Forwards a progress value into the fragment's switcher delegate state.
 */
package com.torsano.ui.pager

class SwitcherProgressUpdater(private val fragment: StorytellerClipsFragmentOld) {

    suspend fun update(progress: Float) {
        fragment.storytellerForYouSwitcherScreenDelegate.switchProgress.value = progress
    }
}
