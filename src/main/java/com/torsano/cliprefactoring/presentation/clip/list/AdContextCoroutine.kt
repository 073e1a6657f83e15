package com.torsano.cliprefactoring.presentation.clip.list

import android.content.Context

import androidx.compose.runtime.State

import com.torsano.domain.ads.ports.AdContext

import kotlinx.coroutines.CoroutineScope

internal class AdContextCoroutine(private val viewModel: ClipListViewModel, private val context: Context, private val uiState: State<ClipListState>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The theme is read from uiState at call time, so later theme changes apply only on
        // another call. onCleared resets this context to null.
        val adContext = AdContext(
            context,
            uiState.value.theme,
            false
        )
        viewModel.adsContextProvider.updateContext(adContext, null)
    }
}
