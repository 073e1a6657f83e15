package com.torsano.data.clips

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands on, for each set of ids collected, whether the given id is among them.
 */
class ClipIdFilteredCollector(
    private val downstream: FlowCollector<Boolean>,
    private val id: String,
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) = downstream.emit(id in value)
}
