/*
 * Forwards one Unit downstream for every Boolean emitted, whether it is true or false.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanToUnitCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(Unit)
    }
}
