/*
 * Passes each emitted ClipCollection's clips list downstream, so the downstream collector receives
 * plain List<Clip> values.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipCollection
import kotlinx.coroutines.flow.FlowCollector

internal class ClipListMapper(private val downstream: FlowCollector<List<Clip>>) : FlowCollector<ClipCollection> {
    override suspend fun emit(value: ClipCollection) {
        downstream.emit(value.clips)
    }
}
