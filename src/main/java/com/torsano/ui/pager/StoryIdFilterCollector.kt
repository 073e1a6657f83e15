/*
 * Flow collector that passes downstream only page events whose page belongs to the story id held
 * by the StoryFragment.
 */
package com.torsano.ui.pager

import com.torsano.data.PageEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StoryIdFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val storyIdHolder: StoryFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Both casts throw if the value is not a PageEvent or the held id is not a String; ids are
        // compared with equals.
        if ((value as PageEvent).page.storyId == storyIdHolder.storyIdLazy.value as String) {
            downstream.emit(value)
        }
    }
}
