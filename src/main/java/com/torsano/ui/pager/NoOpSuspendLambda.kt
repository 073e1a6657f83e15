/*
 * Suspend callback that does nothing and returns at once.
 */
package com.torsano.ui.pager

class NoOpSuspendLambda : suspend () -> Unit {
  override suspend fun invoke() {
  }
}
