/*
 * Turns a tab index into a ClipKey.Type and copies it into the view model's UI state, leaving
 * every other field unchanged.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.cliprefactoring.domain.model.clip.ClipKey

internal class TabTypeSetter(private val clipViewModel: ClipTabsViewModel) : (Int) -> Unit {
    override fun invoke(clipFeedTypeInt: Int) {
        // Index 0 is ForYou and 1 is Following. Any other value, such as -1, falls back to
        // Default.
        val clipFeedType =  when (clipFeedTypeInt) {
            0 -> ClipKey.Type.ForYou
            1 -> ClipKey.Type.Following
            else -> ClipKey.Type.Default
        }
        clipViewModel.mutableUiState.value = clipViewModel.mutableUiState.value.copy(
            clipFeedType = clipFeedType,
        )
    }
}
