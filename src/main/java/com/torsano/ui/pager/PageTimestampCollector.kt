/*
 * Forwards the timestamp of each emitted page, which may be null, to a string collector.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

internal class PageTimestampCollector(
    private val profileStatsImpl: FlowCollector<String?>,
) : FlowCollector<Page>{
    override suspend fun emit(value: Page) {
        profileStatsImpl.emit(value.timestamp)
    }
}
