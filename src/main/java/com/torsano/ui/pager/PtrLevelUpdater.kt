/*
 * Writes each progress value it receives into the fragment's _ptrLevel state.
 */
package com.torsano.ui.pager

class PtrLevelUpdater(
    val fragment: StorytellerClipsFragmentOld
) : suspend (Float) -> Unit {
    override suspend fun invoke(progress: Float) {
        fragment._ptrLevel.value = progress
    }
}
