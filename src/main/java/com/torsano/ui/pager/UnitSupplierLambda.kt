/*
 * Stateless singleton supplier whose invoke does nothing and returns Unit.
 */
package com.torsano.ui.pager

internal object UnitSupplierLambda : Function0<Unit> {
  override fun invoke() = Unit
}
