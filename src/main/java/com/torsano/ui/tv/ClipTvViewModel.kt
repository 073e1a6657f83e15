/*
 * Drives the clip TV screen by resolving a clips DI container for one collection and loading the
 * feed if no collection is current yet. It then feeds the in-memory collection flow through a
 * filter, map and selection collector chain into FeedUiState. The UI reads uiStateFlow, and
 * one-off events such as close requests come from a shared flow. On clearing, it saves the last
 * clip id, marks viewed clips as read and cancels the analytics scope.
 */
package com.torsano.ui.tv

import androidx.lifecycle.viewModelScope
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ScopeHandle
import com.torsano.data.clips.ClipsRepository
import com.torsano.domain.usecases.clip.ClipDataUseCase
import com.torsano.ui.ThemeHolder2
import com.torsano.ui.common.LastClipStore
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.common.LoggingViewModel
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.ClipsComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.tv.analytics.AnalyticsState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ClipTvViewModel(private val collectionId: String, val selectedClipId: String?, private val loadingManager: LoadingManager, private val player: StorytellerPlayer, val themeHolder: ThemeHolder2): LoggingViewModel() {
    /** Internal, like clipUseCase, so that AddClipToViewedListAction can record the clip last seen. */
    internal var lastClipId: String? = null

    val collectionQuery = CategoryLaunchTarget(
        id = collectionId
    )

    /**
     * Built on first access for this collection query, with a scope handle named after the id,
     * e.g. clip-tv-viewmodel-abc for id abc.
     */
    private val diComponent by lazy {
        (DiLocator.appComponent() as AppComponent).storytellerClipsControllerManager.get().containerOf(
            collectionQuery = collectionQuery,
            scopeHandle = ScopeHandle(
                name = "clip-tv-viewmodel-$collectionId"
            )
        )
    }

    /**
     * Eager, unlike the lazy members, so the DI container is created while the view model is
     * constructed.
     */
    internal val clipUseCase = ClipDataUseCase(((diComponent as ClipsComponent).clipBasePortProvider.get()))
    private val clipSession = (diComponent as ClipsComponent).createClipSession()

    private val statusStore by lazy {
        (diComponent as ClipsComponent).navigationMarkerProvider.get()
    }

    /**
     * The repository's in-memory collection flow that init collects into the UI state.
     */
    private val clipsFlow by lazy {
        ((diComponent as ClipsComponent).clipArchiveProvider.get().repository as ClipsRepository).memorySource.clipCollection()
    }

    private val clipListUseCase by lazy {
        (diComponent as ClipsComponent).clipListUseCaseProvider.get()
    }

    private val clipRepository by lazy {
        (diComponent as ClipsComponent).clipPortProvider.get()
    }

    /**
     * Written by ClipTvSelectionCollector, hence internal; the UI reads the read-only uiStateFlow
     * view.
     */
    internal val uiState = MutableStateFlow(FeedUiState())
    val uiStateFlow: StateFlow<FeedUiState> = uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so events emitted while nothing collects are dropped.
     */
    private val mutableEvents = MutableSharedFlow<ScreenEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Lazy, but onCleared always touches it, so the tracker is built there at the latest.
     */
    private val analyticsTracker by lazy {
        AnalyticsState(
            tracker = (diComponent as ClipsComponent).analyticsTrackerProvider.get(),
            session = (diComponent as ClipsComponent).appComponent.analyticsSessionProvider.get(),
            storytellerId = collectionId
        )
    }

    init {
        viewModelScope.launch {
            // Load the feed only when no collection has been set yet
            if ((clipRepository as ClipsRepository).memorySource.currentCollectionId().value.isEmpty()) {
                (clipRepository as ClipsRepository).setCollection(collectionId)
                // Setting the collection first makes the TV load use this id; a non-empty current
                // id skips both steps and only the flow is collected.
                clipListUseCase.loadClipFeed(isTv = true)
            }

            // Loaded collections only, mapped to the feed model, then stored with the selected index
            clipsFlow.collect(
                ClipTvFilterCollector(
                    ClipTvMapCollector(
                        ClipTvSelectionCollector(
                            this@ClipTvViewModel
                        )
                    )
                )
            )
        }
    }

    fun emitCloseRequest() {
        // emit suspends, so it runs in a coroutine tied to the view model's lifetime.
        viewModelScope.launch {
            mutableEvents.emit(CloseRequest())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Nothing is saved while lastClipId is still null.
        lastClipId?.let { id ->
            (statusStore as LastClipStore).saveLastId(id)
        }
        clipSession.markViewedClipsAsRead()
        // Stops analytics work, creating the tracker here if it was never used.
        analyticsTracker.scope.cancel()
    }
}
