/*
 * Collects a clip StateFlow and hands each value to the collector paired with the value before it,
 * pairing the first value with clip.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicReference

internal class ClipStateCollector(private val source: StateFlow<Clip>, private val clip: Clip) {

    suspend fun collectInto(collector: FlowCollector<Pair<Clip, Clip>>) {
        // A fresh reference is made on each call, so every collection starts with no previous
        // clip.
        val previous = AtomicReference<Clip?>()
        source.collect(
            PairWithPreviousCollector(
                previous,
                clip,
                collector
            )
        )
    }
}
