/*
 * Holds pager UI state. It casts the given component to ClipsComponent to get the mark-read use
 * case and a lazily built DataSourceProvider2, and merges the loading flag with the selected
 * navigation item into one flow.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import com.torsano.domain.usecases.clip.MarkClipsReadUseCase
import com.torsano.ui.di.datasource.DataSourceComponent
import com.torsano.ui.di.ClipsComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class PagerViewModel(
    scopeContainer: DataSourceComponent,
) : ViewModel() {

    companion object

    private val clipsComponent = scopeContainer as ClipsComponent
    val clipRepository: MarkClipsReadUseCase = clipsComponent.markClipsReadUseCase()
    val dependencies = lazy { DataSourceProvider2(clipsComponent) }
    var resumePlayAfterReturn = false
    val loadingState = MutableStateFlow(false)
    val selectedItem = MutableStateFlow<ReduxNavigationItem?>(null)
    /**
     * Both sources always hold a value, so this first emits StateCombiner(false, null), then a new
     * value whenever either changes.
     */
    val combinedState: Flow<StateCombiner> = loadingState.combine(selectedItem) { isLoading, selectedItem ->
        StateCombiner(
            isLoading,
            selectedItem,
        )
    }
}
