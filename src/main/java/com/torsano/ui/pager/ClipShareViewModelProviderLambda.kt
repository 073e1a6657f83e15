/*
 * Builds a ClipShareViewModelProviderFactory from the fragment's share factory, its collection,
 * the current clip and the pager's analytics tracker.
 */
package com.torsano.ui.pager

class ClipShareViewModelProviderLambda(private val fragment: ClipPagerFragment) : () -> Any {
  override fun invoke(): Any {
    return ClipShareViewModelProviderFactory(fragment.clipShareViewModelFactory, ClipPagerFragment.getCollection(fragment), fragment.clip.value, fragment.clipPagerViewModel.analyticsTracker)
  }
}
