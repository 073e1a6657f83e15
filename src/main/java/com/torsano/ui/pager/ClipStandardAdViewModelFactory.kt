/*
 * Supplies a ClipStandardAdViewModel built from the stored clip, pager view model and data source
 * component, whatever ViewModel class is requested.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.domain.clips.entities.Clip
import com.torsano.ui.di.datasource.DataSourceComponent

@Suppress("UNCHECKED_CAST") // inherent to ViewModelProvider.Factory
class ClipStandardAdViewModelFactory(private val factory: ClipStandardAdViewModelHolder, private val clip: Clip, private val clipPagerViewModel: ClipPagerViewModel, private val scope: DataSourceComponent) : ViewModelProvider.Factory {
  /**
   * The holder passed as factory is not used here, and modelClass is not checked, so the erased
   * cast never fails inside create.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ClipStandardAdViewModel(clip, clipPagerViewModel, scope) as T
  }

}
