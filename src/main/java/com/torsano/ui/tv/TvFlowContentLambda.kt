/*
 * Wraps TvFlow and its shared flow of clip close events in a callable composable object.
 */
package com.torsano.ui.tv

import androidx.compose.runtime.Composable
import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.flow.SharedFlow

class TvFlowContentLambda(private val flow: SharedFlow<ThemedEvents.CloseEvent<Clip>>) {

    @Composable
    operator fun invoke() {
        TvFlow(flow)
    }
}
