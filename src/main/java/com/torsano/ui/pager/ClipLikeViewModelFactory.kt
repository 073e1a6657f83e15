/*
 * Supplies a ClipLikeViewModel built from the stored scope, clip and analytics listener, whatever
 * ViewModel class the provider asks for.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.data.ClipScope
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.usecases.analytics.AnalyticsListener

@Suppress("UNCHECKED_CAST") // inherent to ViewModelProvider.Factory
class ClipLikeViewModelFactory(private val factory: ClipLikeRepository, private val scope: ClipScope, private val clip: Clip, private val analyticsTracker: AnalyticsListener) : ViewModelProvider.Factory {
  /**
   * modelClass is not checked, so the erased cast to T cannot fail here; a mismatched request only
   * fails later, where the caller uses the result.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ClipLikeViewModel(scope, clip, analyticsTracker) as T
  }

}
