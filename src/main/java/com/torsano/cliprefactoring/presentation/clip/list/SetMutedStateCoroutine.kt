/*
 * Writes the muted flag into the view model's state by copy, leaving every other field unchanged.
 */
package com.torsano.cliprefactoring.presentation.clip.list

internal class SetMutedStateCoroutine(private val viewModel: ClipListViewModel, private val muted: Boolean) {
    suspend operator fun invoke() {
        val state = viewModel.state
        state.value = state.value.copy(muted = muted)
    }
}
