/*
 * Supplier that returns, on every invoke, the same ClipPagerFragment it was built with.
 */
package com.torsano.ui.pager

class OwnerProviderLambda(private val owner: ClipPagerFragment) : Function0<ClipPagerFragment> {
  override fun invoke(): ClipPagerFragment = owner
}
