/*
 * Holds the pager UI state in a MutableStateFlow and resets its pager state each time the screen
 * event dispatcher emits. The follow use case, follow action and default category are built lazily
 * on first access. The follow pieces come from ClipUseCaseProvider using the injected clip scope,
 * and the default category comes from ClipsControllerManager. follow delegates to the lazily built
 * follow action and logs a FollowException instead of propagating it.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.data.ClipScope
import com.torsano.data.ScopeHandle
import com.torsano.data.platform.LoggingService
import com.torsano.domain.clips.ClipFollowFeatureResolver
import com.torsano.domain.clips.FollowException
import com.torsano.ui.bottomsheet.WebViewPreloader
import com.torsano.ui.pager.screenevents.ScreenEventDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class ClipsPagerViewModel
    (
    private val scope: ClipScope,
    private val scopeHandle: ScopeHandle,
    private val getClipFollowFeatureCategoryUseCase: ClipFollowFeatureResolver,
    private val loggingService: LoggingService,
    private val webViewPreloader: WebViewPreloader,
    screenEventsFlow: ScreenEventDispatcher

    ) : ViewModel() {

    // The flow is public and mutable, so code outside the view model can update it directly.
    val state = MutableStateFlow(ClipsUiState())
    private val stateFlow = state.asStateFlow()

    init {
        // Any event, whatever its payload, sets currentPagerState to Reset; collection stops when
        // viewModelScope is cancelled as the view model is cleared.
        SharedFlowAdapter(screenEventsFlow.events).onEach {
            state.update { state ->
                state.copy(
                    currentPagerState = PagerState.Reset
                )
            }
        }.launchIn(viewModelScope)
    }

    val defaultCategoryLazy = lazy {
        ClipsControllerManager().defaultCategory.get()
    }

    internal val followUseCaseLazy = lazy {
        ClipUseCaseProvider().provideFollowUseCase(scope.get())
    }
    private val loggingLazy = lazy {
        LoggingService()
    }
    private val followActionLazy = lazy {
        ClipUseCaseProvider().provideFollowAction(scope.get())
    }

    fun follow(id: String) {
        try {
            // The first call builds the action through scope.get(); exceptions other than
            // FollowException propagate to the caller.
            followActionLazy.value.follow(id)
        } catch (exception : FollowException) {
            exception.printStackTrace()
            // A null message is logged as an empty string, tagged Storyteller.
            loggingService.log(exception.message ?: "", exception, "Storyteller")
        }
    }

    companion object {

    }
}
