/*
 * Builds a ClipTvViewModel from the DI holder, which must really be a TvComponent or the cast
 * throws ClassCastException. The collection id, selected clip id, loading manager, player and
 * theme holder all come from that component.
 */
package com.torsano.ui.tv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.di.TvComponent
import com.torsano.ui.di.compose.tv.ClipTvDiComponentHolder

class ClipTvViewModelFactory(
    private val component: ClipTvDiComponentHolder
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val tvComponent = component as TvComponent
        val viewModel = ClipTvViewModel(
            collectionId = tvComponent.screenId,
            selectedClipId = tvComponent.screenTitle,
            loadingManager = tvComponent.component.loadingManagerProvider.get(),
            player = tvComponent.component.playerProvider.get(),
            themeHolder = tvComponent.themeProvider.get()
        )

        return viewModel as T
    }
}
