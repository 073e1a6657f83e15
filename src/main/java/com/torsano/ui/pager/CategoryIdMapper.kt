/*
 * Wraps a collector of category ids so it can collect ClipShareInfo values, forwarding each
 * value's categoryId, null included.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.entities.ClipShareInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryIdMapper(private val collector: FlowCollector<String?>) : FlowCollector<ClipShareInfo> {

    override suspend fun emit(value: ClipShareInfo) {
        collector.emit(value.categoryId)
    }

}
