/*
 * Passes only true emissions on to the wrapped collector; a false value is dropped.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector

// Only `true` emissions are forwarded.
class TrueOnlyFlowCollector(private val collector: FlowCollector<Any?>) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (value) collector.emit(value)
  }
}
