/*
 * Forwards Boolean emissions downstream only while the owner's isResumed value is true; values
 * emitted at other times are dropped, not buffered.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val owner: ClipPagerViewModel2,
) : FlowCollector<Boolean>
{
    override suspend fun emit(value: Boolean)
    {
        if (owner.isResumed.value)
            downstream.emit(value)
    }
}
