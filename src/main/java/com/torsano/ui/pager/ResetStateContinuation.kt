/*
 * Resets the pager view model's state to a ClipsUiState holding null on every event; the event's
 * content is ignored.
 */
package com.torsano.ui.pager

import com.torsano.ui.pager.screenevents.ScreenEvent
import kotlinx.coroutines.flow.update

class ResetStateContinuation(private val viewModel: ClipsPagerViewModel) : suspend (ScreenEvent) -> Unit {
    override suspend fun invoke(event: ScreenEvent) {
        viewModel.state.update { ClipsUiState(null) }
    }
}
