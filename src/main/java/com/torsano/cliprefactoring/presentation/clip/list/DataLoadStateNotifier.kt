/*
 * Turns the list state into one data-load callback on the embedded state's listener. The checks
 * run in order, so loading wins over not-found, and every other state counts as a successful load.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.domain.entities.Error
import com.torsano.ui.common.toCountOrZero
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

class DataLoadStateNotifier(
    private val state: ClipListState,
    private val clipsState: StorytellerEmbeddedClipsState?
) {

    operator fun invoke() {
        when {
            state.isLoading -> clipsState?.listener?.onDataLoadStarted()
            state.isNotFound -> clipsState?.listener?.onDataLoadComplete(
                false,
                Error.ContentNotFoundError,
                0
            )

            else -> {
                // A null feed gives a null size, which goes through toCountOrZero to produce the
                // reported count.
                val clipsSize = state.clipFeed?.clips?.size
                clipsState?.listener?.onDataLoadComplete(
                    true,
                    null,
                    clipsSize.toCountOrZero()
                )
            }
        }
    }
}
