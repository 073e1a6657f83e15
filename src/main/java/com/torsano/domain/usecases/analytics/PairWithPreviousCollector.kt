/*
 * Pairs each incoming clip with the clip received before it; the first value, and any value after
 * clip itself, is paired with clip. With clip E and values A then B, it emits (E, A) and then (A,
 * B).
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

internal class PairWithPreviousCollector(
    private val previous: AtomicReference<Clip?>,
    private val clip: Clip,
    private val collector: FlowCollector<Pair<Clip, Clip>>
) : FlowCollector<Clip> {
    override suspend fun emit(value: Clip) {
        val last = previous.getAndSet(value)
        if (last != clip && last != null) {
            collector.emit(Pair(last, value))
        } else {
            collector.emit(Pair(clip, value))
        }
    }

}
