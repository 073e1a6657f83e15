/*
 * Stateless singleton supplier whose invoke returns false on every call.
 */
package com.torsano.ui.pager

internal object FalseSupplierLambda : Function0<Boolean> {
  override fun invoke(): Boolean = false
}
