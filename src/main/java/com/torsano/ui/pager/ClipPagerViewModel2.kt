/*
 * Holds the state for one clip page. It looks up repositories and use cases by casting
 * scopeContainer to ScopeContainerImpl, then builds clipStateFlow from the cached clip list
 * combined with the parent pager's screen state. uiState layers resume state, the shared player
 * key and bottom-sheet state on top, and pagerState adds navigation and selection; both start
 * eagerly in viewModelScope. The second init block attaches handlers to these flows and to player
 * playback, lifecycle callbacks feed isResumed and isNavigating back in, and openLink dispatches
 * an Action. Property initializers and init blocks run top to bottom, so each flow must be
 * declared below every property it reads.
 */
package com.torsano.ui.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.cache.clips.ClipsCache
import com.torsano.data.clips.ClipsRepositoryImpl
import com.torsano.data.preloading.PreloadManager
import com.torsano.data.preloading.PreloadTag
import com.torsano.domain.bottomsheet.entities.BottomSheetRequest
import com.torsano.domain.clips.ClipByIdFlow
import com.torsano.domain.clips.GetClipFollowFeatureCategoryUseCase
import com.torsano.domain.clips.GetClipNavigableCategoriesUseCase
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Action
import com.torsano.domain.usecases.analytics.ClipPagerAnalyticsTracker
import com.torsano.domain.usecases.clip.ClipUseCase
import com.torsano.domain.usecases.deeplink.ShouldOpenStorytellerUrlInModalUseCase
import com.torsano.ui.bottomsheet.BottomSheetSize
import com.torsano.ui.common.BaseViewModel
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.common.WebLinkManager
import com.torsano.ui.common.createIntent
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.customviews.StorytellerPlayerImpl
import com.torsano.ui.di.ScopeContainerImpl
import com.torsano.ui.di.datasource.ScopeContainer
import com.torsano.ui.list.StorytellerSearchDelegate
import com.torsano.ui.pager.delegates.ClipPagerDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * scopeContainer must really be a ScopeContainerImpl, because every provider lookup below casts it
 * and would throw ClassCastException during construction otherwise.
 */
class ClipPagerViewModel2(
    clip: Clip,
    clipPagerAnalyticsTracker: ClipPagerAnalyticsTracker,
    val clipPagerViewModel: ClipPagerViewModel,
    val clipShareViewModel: ClipShareViewModel,
    val scopeContainer: ScopeContainer,
    sharedBottomSheetStateFlow: StateFlow<*>,
    val loadingManager: LoadingManager,
    val webLinkManager: WebLinkManager,
    val storytellerPlayer: StorytellerPlayer,
    val storytellerSearchDelegate: StorytellerSearchDelegate,
    val getClipFollowFeatureCategoryUseCase: GetClipFollowFeatureCategoryUseCase,
    val shouldOpenStorytellerUrlInModalUseCase: ShouldOpenStorytellerUrlInModalUseCase,
    getClipNavigableCategoriesUseCase: GetClipNavigableCategoriesUseCase
) : BaseViewModel(), LifecycleObserver, PreloadTag {

    var job: Job? = null

    val clipAnalytics = clip
    val analyticsTracker = clipPagerAnalyticsTracker

    val analyticsRecorder =
        (scopeContainer as ScopeContainerImpl).appComponent.analyticsRecorderProvider.get()
    /**
     * Each cast in this chain throws ClassCastException if the repository or its cache is some
     * other implementation.
     */
    val clipsState =
        (((scopeContainer as ScopeContainerImpl).clipAdsUseCaseProvider.get().clipsRepository
                as ClipsRepositoryImpl).cache as ClipsCache).stateFlow()
    val clipRepository = (scopeContainer as ScopeContainerImpl).clipRepositoryProvider.get()
    val clipUseCase =
        ClipUseCase((scopeContainer as ScopeContainerImpl).appComponent.storageProvider.get())
    val clipActionUseCase =
        (scopeContainer as ScopeContainerImpl).appComponent.clipActionUseCaseProvider.get()
    val clipCategoryRepository =
        (scopeContainer as ScopeContainerImpl).clipCategoryRepositoryProvider.get()
    /**
     * ClipPagerLazyInitializer runs only on the first read of deferredValue.value, not at
     * construction.
     */
    val deferredValue = lazy(ClipPagerLazyInitializer)

    val storytellerSession = (scopeContainer as ScopeContainerImpl).storytellerSession

    val isResumed = MutableStateFlow(value = false)
    val isNavigating = MutableStateFlow(value = false)
    val isPromoted = clip.supportsDeferredAdCaching

    val clipEvents = MutableSharedFlow<Any?>()
    val clipEventsFlow = clipEvents.asSharedFlow()

    val isActionPending = MutableStateFlow(value = false)
    /**
     * && binds tighter than ||, so the clip is playable if it has any URI, or if it is promoted
     * and its impression trigger has not been viewed; for example, no URIs, promoted and not
     * viewed gives true.
     */
    val isPlayable =
        clip.uris.isNotEmpty() || isPromoted && !clip.triggerImpressionViewed

    val isLoadingState = MutableStateFlow(value = false)
    val isMuted = MutableStateFlow(value = false)

    /**
     * Runs at this point in construction, before any property declared below is initialized, so
     * the refresh starts before the flows are built.
     */
    init {
        ((scopeContainer as ScopeContainerImpl).clipsInitUseCaseProvider.get().clipsRepository
                as ClipsRepositoryImpl).refresh()
    }

    /**
     * The provider receives this view model while construction is still going on; its first .value
     * read is in navigationFlow's initializer.
     */
    val clipDelegate = lazy(ClipDelegateProvider(this))

    /**
     * combine emits nothing until both screenState and the provider's flow have emitted once; the
     * lazy is read at once here, so it does not defer anything.
     */
    val combinedClipFlow =
        clipPagerViewModel.screenState.combine(
            lazy(ClipStateFlowProvider(this)).value,
            CombinedClipTransform(this)
        )

    /**
     * Narrows the cached clip list to this clip's id and pairs it with combinedClipFlow, so
     * changes to either source re-run ClipStateTransform.
     */
    val clipStateFlow = run {
        val observeClipUseCase =
            (scopeContainer as ScopeContainerImpl).observeClipUseCaseProvider.get()
        val clipId = clip.id
        // The cast requires clipsFlow to be a MutableStateFlow at runtime, or construction fails.
        val clips =
            ((observeClipUseCase.clipsRepository as ClipsRepositoryImpl).cache as ClipsCache)
                .clipsFlow as MutableStateFlow<*>
        ClipByIdFlow(clips, clipId).combine(
            combinedClipFlow,
            ClipStateTransform(this)
        )
    }

    /**
     * Until every input has emitted at least once, the chained combines produce nothing and
     * uiState keeps its initial false; Eagerly starts collecting now and keeps it running until
     * viewModelScope is cancelled.
     */
    val uiState =
        clipStateFlow.combine(
            isResumed,
            ResumedStateTransform(this)
        ).combine(
            SharedPlayerKeyFlow(clipPagerViewModel.sharedPlayerKey),
            SharedPlayerKeyTransform(this)
        ).combine(
            sharedBottomSheetStateFlow,
            BottomSheetStateTransform(this)
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * Builds on uiState, so it also stays false until uiState, isNavigating and the selection
     * state have each emitted.
     */
    val pagerState =
        uiState.combine(
            isNavigating,
            NavigatingStateTransform(this)
        ).combine(
            clipPagerViewModel.selectionState,
            PagerStateTransform(this)
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    val selectedCategory = MutableStateFlow<String?>(
        value = null
    )

    val stateMap = LinkedHashMap<String, Any?>()

    // Categories that can be navigated to and have a title to show.
    val navigableCategories: ArrayList<CategoryOption> =
        clip.categories
            .filter { it.availableForNavigation && !it.displayTitle.isNullOrEmpty() }
            .mapNotNullTo(ArrayList()) { category ->
                category.externalId?.let { id ->
                    category.displayTitle?.let { title ->
                        CategoryOption(
                            id,
                            title,
                            id != storytellerSession.currentCategoryId()
                        )
                    }
                }
            }

    /**
     * This is the first read of clipDelegate.value, which creates the delegate; properties
     * declared later are still uninitialized at that moment.
     */
    val navigationFlow = CategoryNavigationFlow(
        CategoryTransitionFlow(
            (clipDelegate.value as ClipPagerDelegate).categoryTransition.combine(
                combinedClipFlow,
                CategoryTransitionTransform()
            )
        )
    )

    val eventFlow = ClipEventFlow(
        ClipEventSourceFlow(
            (clipDelegate.value as ClipPagerDelegate).secondaryTransition.combine(
                combinedClipFlow,
                ClipEventTransform()
            )
        )
    )

    val actionEvents = MutableSharedFlow<Any?>()

    /**
     * Runs after every property above it, so the flows and the delegate exist before any handler
     * is attached; each launchIn starts its own coroutine, and they all end when viewModelScope is
     * cancelled.
     */
    init {
        viewModelScope.launch(block = ClipInitBlock(this))
        UiStateChangesFlow(uiState).onEach(UiStateChangeHandler(this)).launchIn(viewModelScope)
        uiState.onEach(UiStateHandler(this)).launchIn(viewModelScope)
        // Collecting the combine with no onEach means PlayerStateHandler does its work as the
        // transform, once per emission from either uiState or playback state.
        uiState.combine(
            (storytellerPlayer as StorytellerPlayerImpl).playbackState,
            PlayerStateHandler(this)
        ).launchIn(viewModelScope)
        clipStateFlow.onEach(ClipStateHandler(this)).launchIn(viewModelScope)
        // Re-runs PagerStateHandler whenever either pagerState or the delegate's player state
        // changes.
        pagerState.combine(
            (clipDelegate.value as ClipPagerDelegate).playerState,
            PagerStateHandler(this)
        ).launchIn(viewModelScope)
        uiState.onEach(UiStateEffectHandler(this)).launchIn(viewModelScope)
        // Only clip-state changes that pass ClipStateFilterFlow reach ClipStateChangeHandler.
        ClipStateFilterFlow(ClipStateChangesFlow(clipStateFlow), this)
            .onEach(ClipStateChangeHandler(this))
            .launchIn(viewModelScope)
    }

    val sheetEvents = MutableSharedFlow<Any?>()
    val sheetEventsFlow = sheetEvents.asSharedFlow()

    /**
     * Releases whatever the preload manager holds under this view model as its PreloadTag;
     * viewModelScope, and with it every eager flow, is cancelled by the framework when the model
     * is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        (loadingManager.preloadManager as PreloadManager).release(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // The block runs as a coroutine, so its work is not guaranteed to come before or after the
        // isResumed change below.
        viewModelScope.launch(block = PauseBlock(this))
        isResumed.update { false }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewModelScope.launch(block = ResumeBlock(this))
        isResumed.update { true }

        // Clears the flag that openLink may have set, so returning to the screen ends the
        // navigating state.
        isNavigating.update { false }
    }

    /**
     * Chooses a branch from the action type's ordinal; every path that finishes clears
     * isActionPending, and only the bottom-sheet branch with a null URL calls
     * resumePlaybackAction.
     */
    fun openLink(
        action: Action,
        resumePlaybackAction: (() -> Unit)?
    ) {
        loggingService.log("D7: openLink, action = $action", "Storyteller")

        if (!clipAnalytics.keepPlayingOnAction) {
            isNavigating.update { false }
        }

        if (!clipAnalytics.keepPlayingOnAction) {
            isNavigating.update { true }
        }

        // Branches follow the declaration order of the action type.
        when (action.type.ordinal) {
            // Opens the URL through webLinkManager with the session; a null URL does nothing.
            0 -> {
                action.url?.let { url ->
                    webLinkManager.openUrl(url, storytellerSession)
                }
            }

            1 -> {
                action.url?.also { url ->
                    webLinkManager.openInWebView(url)
                }
            }

            // Either opens a modal from a coroutine or hands the URL to the host's delegate,
            // chosen by the use case for that URL.
            2 -> {
                action.url?.also { url ->
                    if (shouldOpenStorytellerUrlInModalUseCase.shouldOpenInModal(url)) {
                        viewModelScope.launch(block = OpenInModalBlock(this, url))
                    } else {
                        // If no delegate is registered, the safe call skips this and nothing
                        // opens.
                        Storyteller.storytellerDelegate?.userNavigatedToApp(url)
                    }
                }
            }

            // Both videoId and url must be non-null; only videoId goes into the intent.
            3 -> {
                val videoId = action.videoId
                if (videoId != null && action.url != null) {
                    val intent = WebLinkManager.createIntent(webLinkManager.context, videoId)
                    webLinkManager.context.startActivity(intent)
                }
            }

            4 -> {
                clipShareViewModel.share(true)
            }

            // defaultHeight falls back to BottomSheetSize.FULL; with a URL the method clears the
            // pending flag and returns early, skipping resumePlaybackAction.
            5 -> {
                val url = action.url
                if (url != null) {
                    val sheet =
                        BottomSheetRequest(
                            url,
                            action.disableClipTapToClose,
                            action.disableClipCategoryTapping,
                            action.defaultHeight ?: BottomSheetSize.FULL
                        )
                    viewModelScope.launch(block = OpenBottomSheetBlock(this, sheet))
                    isActionPending.update { false }
                    return
                }
                resumePlaybackAction?.invoke()
            }
        }

        // Ordinals outside 0 to 5 match no branch and reach this point directly.
        isActionPending.update { false }
    }

    companion object {
        /**
         * Returns only the simple class name of the parent's current screen state, for example a
         * name like Loaded.
         */
        @JvmStatic
        fun describeCurrentState(viewModel: ClipPagerViewModel2): String {
            return viewModel.clipPagerViewModel.screenState.value.javaClass.simpleName
        }
    }
}
