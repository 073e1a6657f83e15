/*
 * Passes only false emissions on to the wrapped collector; a true value returns without emitting
 * anything downstream.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector

// Only `false` emissions are forwarded.
class FalseOnlyFlowCollector(private val collector: FlowCollector<Any?>) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (!value) collector.emit(value)
  }
}
