/*
 * Returns a PagerViewModel built from the data source component, whatever class is requested, cast
 * unchecked to T.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.di.datasource.DataSourceComponent

internal class StorytellerClipsViewModelFactory(
    private val pageSource: PageSource?,
    private val dataSource: DataSourceComponent,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PagerViewModel(dataSource) as T
    }
}
