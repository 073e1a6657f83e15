/*
 * Returns the clips controller that the fragment's controllers manager already holds for the
 * fragment's collection.
 */
package com.torsano.ui.pager

class ExistingControllerLambda(private val owner: ClipPagerFragment) : Function0<Any?> {
  override fun invoke(): Any? = owner.storytellerClipsControllerManager.existingControllerOf(ClipPagerFragment.getCollection(owner))
}
