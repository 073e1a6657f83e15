/*
 * Hands every clip close event from the shared flow to a CloseEventCollector built with the given
 * context.
 */
package com.torsano.ui.tv

import android.content.Context
import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.flow.SharedFlow

internal class ClipTvFlowCollector(
    private val flow: SharedFlow<ThemedEvents.CloseEvent<Clip>>,
    private val context: Context
) {
    suspend fun collect() {
        // A SharedFlow never completes, so this suspends until the calling coroutine is cancelled.
        flow.collect(CloseEventCollector(context))
    }
}
