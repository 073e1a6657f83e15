/*
 * Replaces each incoming Page with the result of isApplicable and emits that Boolean downstream in
 * the same order, suspending while downstream processes it.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val pageFilter: StoryViewModel
) : FlowCollector<Page> {
    override suspend fun emit(value: Page) {
        downstream.emit(pageFilter.isApplicable(value))
    }
}
