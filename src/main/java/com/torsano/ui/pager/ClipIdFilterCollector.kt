/*
 * Flow collector that passes a value downstream only when it equals the id of the view model's
 * current clip, and drops every other value.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector

internal class ClipIdFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val clipsState: ClipPagerFragment2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for null or non-String values.
        if (value as String == clipsState.viewModel.value.currentClip.value.id) {
            downstream.emit(value)
        }
    }
}
