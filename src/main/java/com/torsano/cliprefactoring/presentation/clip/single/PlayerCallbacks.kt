/*
 * Callback types of the clip player: a pause request with its reason, playing changes, player
 * errors and media item transitions.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import com.torsano.cliprefactoring.presentation.clip.utils.PauseReason
import com.torsano.ui.customviews.PlayerErrorState

/** Asks the player to pause, with the reason. */
fun interface PauseCallback {
    fun invoke(reason: PauseReason)
}

typealias PlayingChangedCallback = (Boolean) -> Unit

typealias PlayerErrorCallback = (PlayerErrorState) -> Unit

typealias MediaItemTransitionCallback = () -> Unit
