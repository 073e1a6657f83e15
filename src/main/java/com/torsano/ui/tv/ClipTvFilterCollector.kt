/*
 * Passes each collection downstream only once it is loaded, dropping every emission whose isLoaded
 * is false, like a filter step in a flow chain.
 */
package com.torsano.ui.tv

import com.torsano.domain.clips.entities.ClipCollection
import kotlinx.coroutines.flow.FlowCollector

public class ClipTvFilterCollector(public val downstream: FlowCollector<ClipCollection>) : FlowCollector<ClipCollection> {
    public override suspend fun emit(value: ClipCollection) {
        val currentCollection = value
        if (currentCollection.isLoaded) {
            downstream.emit(value)
        }
    }
}
