/*
 * Restart lambda that calls CaptionAction again with the captured state; the file-level
 * suppression lets it call the Compose runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.ui.pager.components.playerActions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that recomposes [CaptionAction] with the updated changed flags. */
internal class PlayerActionsContentLambda(
    private val state: PlayerActionsState,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, count: Int) {
        // The incoming count argument is ignored; the flags captured at construction, with bit 1
        // ORed in, are used instead.
        CaptionAction(state, composer, updateChangedFlags(changedFlags or 1))
    }
}
