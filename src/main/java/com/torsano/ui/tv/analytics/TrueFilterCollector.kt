/*
 * Forwards only true values downstream and drops false values without any effect.
 */
package com.torsano.ui.tv.analytics

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(true)
    }
}
