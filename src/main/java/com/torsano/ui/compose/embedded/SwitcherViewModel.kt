/*
 * Backs an embedded clip switcher with a For You feed and a Following feed, both taken from a
 * shared controller manager under one parent handle built from the collection. At construction it
 * pulls each feed's analytics, follow state, current-clip state, theme holder and action marker
 * out of its DI container, and copies the For You theme onto the Following feed. The Following
 * tab's UI state comes from the Following feed's clip list and its error events. One bottom-sheet
 * flow is observed by the screen and also watched here to send opened and dismissed analytics.
 * onCleared resets the page type and category navigators, then releases every component held under
 * the parent handle.
 */
package com.torsano.ui.compose.embedded

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.cache.clips.ClipsCache
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.data.ScopeHandle
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.data.clips.ClipsRepository
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.UserStatusCache
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.domain.bottomsheet.entities.BottomSheetModel
import com.torsano.domain.clips.ClipCategoryNavigator
import com.torsano.domain.clips.ClipExporter
import com.torsano.domain.clips.ClipFeedFactory
import com.torsano.domain.clips.ClipFollowFeatureResolver
import com.torsano.domain.clips.ClipFollowState
import com.torsano.domain.clips.ClipFollowableResolver
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker2
import com.torsano.domain.usecases.deeplink.ModalDeepLinkUseCase
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.ui.ThemeHolder2
import com.torsano.ui.bottomsheet.BottomSheetSize
import com.torsano.ui.bottomsheet.WebViewLoadState
import com.torsano.ui.bottomsheet.WebViewPreloader
import com.torsano.ui.bottomsheet.WebViewState
import com.torsano.ui.common.ActionMarker
import com.torsano.ui.common.ClipErrorEvent
import com.torsano.ui.common.ClipEventFlow
import com.torsano.ui.common.CoroutineHelper
import com.torsano.ui.common.LoggingViewModel
import com.torsano.ui.common.WebLinkManager
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.ClipsComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.pager.BottomSheetPagerItem
import com.torsano.ui.pager.ClipClosedEvent
import com.torsano.ui.pager.ClipEvent
import com.torsano.ui.pager.ClipsUiState
import com.torsano.ui.pager.delegates.ClipDelegate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The collection is used only to build the parent handle and the two launch targets.
 */
class SwitcherViewModel @Inject constructor(
    collection: String,
    private val settingsThemeGetUseCase: SettingsThemeGetUseCase,
    private val webLinkManager: WebLinkManager,
    private val getClipFollowableCategoryUseCase: ClipFollowableResolver,
    private val getClipFollowFeatureCategoryUseCase: ClipFollowFeatureResolver,
    private val shouldOpenStorytellerUrlInModalUseCase: ModalDeepLinkUseCase,
    private val statusRepo: StatusRepository,
    private val webViewPreloader: WebViewPreloader,
    private val globalMuteStateManager: AudioPlaybackState
) : LoggingViewModel(), LifecycleObserver {

    /**
     * Current collector of the Following feed; listenForData replaces it so one collector stays
     * active after each reload.
     */
    private var listenJob: Job? = null

    /**
     * Lazy, but first read by the container fields below during construction, so it resolves then;
     * the casts throw if the located objects are of another type.
     */
    private val controllerManager by lazy {
        (DiLocator.appComponent() as AppComponent).controllerManager.get() as StorytellerClipsControllerManager
    }

    /**
     * Both feeds' containers and controllers hang off this handle, and onCleared releases
     * everything under it; embedding the collection gives each collection its own handle.
     */
    private val clipsParentId = ScopeHandle("embedded-clips-parent-$collection")

    // Scopes of the For You and Following feeds
    val forYouScope = CategoryLaunchTarget(collection = collection)
    /**
     * Same collection as For You; following = true is the only difference between the two targets.
     */
    val followingScope = CategoryLaunchTarget(collection = collection, following = true)

    /**
     * Built from the For You scope on first use; onCleared reads it, so it is created there at the
     * latest.
     */
    val embeddedClipsDelegate: ClipDelegate by lazy { forYouScope.createDelegate() }

    /* Following and For You feed's containers/controllers/etc */
    private val forYouClipsContainer = controllerManager.containerOf(forYouScope, clipsParentId)
    private val followingClipsContainer = controllerManager.containerOf(followingScope, clipsParentId)
    private val followingClipsController =
        controllerManager.controllerOf(followingScope, clipsParentId)
    /**
     * Feed that listenForData collects to decide whether the Following tab is empty.
     */
    private val followingClipFeed =
        ((followingClipsContainer as ClipsComponent).feedFactory.get() as ClipFeedFactory).clipFeed()
    /**
     * Taken from the Following container; its error events drive FollowingUiState.Error.
     */
    private val actionMarker = (followingClipsContainer as ClipsComponent).actionMarker.get() as ActionMarker
    private val forYouCategoryAnalytics =
        (forYouClipsContainer as ClipsComponent).categoryAnalytics.get() as ClipAnalyticsTracker2
    private val followingCategoryAnalytics =
        (followingClipsContainer as ClipsComponent).categoryAnalytics.get() as ClipAnalyticsTracker2
    private val forYouFollowState = (forYouClipsContainer as ClipsComponent).followState.get() as ClipFollowState
    private val followingFollowState = (followingClipsContainer as ClipsComponent).followState.get() as ClipFollowState
    /**
     * In-memory current-clip state of each feed, read by trackCategoryOpenedEvent and
     * unViewedFollowingCurrentClip.
     */
    val forYouCurrentClip: StateFlow<Clip> =
        ((((forYouClipsContainer as ClipsComponent).clipExporter.get() as ClipExporter).repository as ClipsRepository).memorySource as ClipsCache).state
    val followingCurrentClip: StateFlow<Clip> =
        ((((followingClipsContainer as ClipsComponent).clipExporter.get() as ClipExporter).repository as ClipsRepository).memorySource as ClipsCache).state
    /**
     * combine emits only after both stores have emitted; a ?: b prefers the For You change, e.g. a
     * = null, b = X yields X, and both null yields null.
     */
    val followCategoryChangingState by lazy {
        ((forYouFollowState.repository as ClipsRepository).prefsSource as ClipCategoryStore).changes
            .combine(((followingFollowState.repository as ClipsRepository).prefsSource as ClipCategoryStore).changes) { a, b -> a ?: b }
    }

    /**
     * Single source of sheet state: BottomSheetPagerItem means open, ClipsUiState means dismissed,
     * ClipClosedEvent carries a modal URL.
     */
    private val bottomSheetStateFlow = MutableStateFlow<ClipEvent>(
        ClipsUiState()
    )
    val bottomSheetState: StateFlow<ClipEvent> = bottomSheetStateFlow.asStateFlow()

    /* Following tab UI model*/
    private val followingUiStateFlow = MutableStateFlow<FollowingUiState>(FollowingUiState.Idle)
    /**
     * onStart runs reloadData each time stateIn starts collecting the upstream, so starting a
     * subscription forces a Following reload.
     */
    val followingUiState: StateFlow<FollowingUiState> = followingUiStateFlow
        .asStateFlow()
        .onStart {
            reloadData()
        }
        .stateIn(viewModelScope, CoroutineHelper.sharingStarted, FollowingUiState.Idle)

    /**
     * Copies the For You theme into both the Following theme holder and its theme component, so
     * the two tabs are styled alike.
     */
    init {
        // Share the For You theme with the Following feed
        ((followingClipsContainer as ClipsComponent).themeHolder.get() as ThemeHolder2).theme =
            ((forYouClipsContainer as ClipsComponent).themeHolder.get() as ThemeHolder2).theme

        (followingClipsContainer as ClipsComponent).themeComponent().theme =
            (forYouClipsContainer as ClipsComponent).themeComponent().theme
    }

    init {
        (actionMarker as ClipEventFlow).events.onEach {
            // Only error events that carry an error switch the tab to Error; the next feed
            // emission in listenForData replaces it with Content.
            if ((it is ClipErrorEvent && it.error != null)) {
                followingUiStateFlow.value = FollowingUiState.Error
            }
        }.launchIn(viewModelScope)
    }

    init {
        // Track bottom sheet analytics events
        val clipAnalytics = followingCategoryAnalytics.clipAnalytics
        // StateFlow skips values equal to the previous one, so an identical repeat does not
        // re-track; the initial ClipsUiState is delivered here too.
        bottomSheetState.onEach { event ->
            when (event) {
                is ClipsUiState -> {
                    // A dismissal without a sheet model, e.g. onBottomSheetDismissed(null), sends
                    // no dismissed event.
                    val sheet = event.bottomSheet ?: return@onEach
                    (clipAnalytics as ClipAnalyticsTracker).trackDismissedSheet(
                        null,
                        null,
                        null,
                        null,
                        EmbeddedClipsPageType.Following,
                        null,
                        null,
                        null,
                        sheet.title,
                        sheet.size.code,
                        sheet.subtitle,
                        globalMuteStateManager.playingState.value
                    )
                }

                is BottomSheetPagerItem -> {
                    (clipAnalytics as ClipAnalyticsTracker).trackOpenedSheet(
                        null,
                        null,
                        null,
                        null,
                        EmbeddedClipsPageType.Following,
                        null,
                        null,
                        null,
                        event.model.title,
                        event.model.size.code,
                        event.model.subtitle,
                        OpenedReason.PAGE_ACTION_BUTTON,
                        globalMuteStateManager.playingState.value
                    )
                }

                is ClipClosedEvent -> Unit
            }
        }.launchIn(viewModelScope)
    }

    fun getSettingsTheme(): SettingsTheme {
        return settingsThemeGetUseCase.execute()
    }

    /* Action of the clip's follow-feature category, if any */
    fun getFollowCategoryAction(clip: Clip): Action? {
        // Null when the clip has no follow-feature category or that category has no action.
        return getClipFollowFeatureCategoryUseCase.categoryOf(clip)?.action
    }

    /* Whether the clip has a followable category */
    fun isClipWithFollowableCategoryScreen(clip: Clip) =
        getClipFollowableCategoryUseCase.categoryOf(clip) != null

    /**
     * Per-URL load state from the preloader, reset to an empty load state when the sheet for that
     * URL is dismissed.
     */
    fun observeWebView(url: String): StateFlow<WebViewState> = webViewPreloader.observe(url)

    /* Retry loading the webview */
    fun onRetryClick(url: String) {
        webViewPreloader.retry(url)
    }

    /**
     * Frees the preloaded web view for the sheet's URL, then publishes ClipsUiState(model), which
     * the analytics collector reports as a dismissal.
     */
    fun onBottomSheetDismissed(model: BottomSheetModel?) {
        // A null model or URL skips teardown but still publishes the dismissed state.
        if (model?.url != null) {
            webViewPreloader.holders[model.url]?.let { webViewHolder ->
                webViewHolder.webView?.destroy()
                webViewHolder.webView = null
                webViewHolder.scope.cancel()
                // Observers of observeWebView for this URL now see an empty load state instead of
                // the old page's state.
                webViewHolder.stateFlow.value = WebViewLoadState("")
            }
        }
        bottomSheetStateFlow.value = ClipsUiState(model)
    }

    /**
     * Loading replaces only non-empty Content: Content(isEmpty = false) becomes Loading, while
     * Idle, Error or Content(isEmpty = true) stay visible during the reload.
     */
    fun reloadData() {
        viewModelScope.launch {
            // Show loading only when the current content is not empty
            val currentState = followingUiStateFlow.value
            if (currentState is FollowingUiState.Content) {
                if (!currentState.isEmpty) {
                    followingUiStateFlow.value = FollowingUiState.Loading
                }
            }

            // Restarted in this coroutine before the reload call, so the reload's feed result
            // replaces Loading with Content.
            listenForData()

            // Every call forces a foreground reload of the Following controller.
            followingClipsController.reloadData(inForeground = true, force = true)
        }
    }

    /**
     * The new job is launched before the old one is cancelled, so the two may briefly overlap.
     */
    private fun listenForData() {
        // Start new listening job
        val job = viewModelScope.launch {
            // Each emission maps straight to Content: an empty clip list gives Content(isEmpty =
            // true).
            followingClipFeed.collectLatest { value ->
                // Set current content state - empty or not
                followingUiStateFlow.value = FollowingUiState.Content(isEmpty = value.clips.isEmpty())
            }
        }

        listenJob?.cancel()
        listenJob = job
    }

    /**
     * Idle is the initial value, Loading shows a reload over existing content, Error comes from
     * action-marker errors, and Content records emptiness.
     */
    sealed class FollowingUiState {

        object Idle : FollowingUiState()

        /**
         * Loading state means reload triggered
         */
        object Loading : FollowingUiState()

        object Error : FollowingUiState()

        data class Content(val isEmpty: Boolean) : FollowingUiState()
    }

    /**
     * Puts shared state back for the next user: page type back to For You, no selected categories,
     * and all components under clipsParentId released.
     */
    override fun onCleared() {
        super.onCleared()

        // Reset the embedded clips page type to For You
        embeddedClipsDelegate.pageType.value = EmbeddedClipsPageType.ForYou(post = true)

        // Reset the category navigators
        ((forYouClipsContainer as ClipsComponent).categoryNavigator.get() as ClipCategoryNavigator).setCategory(null)
        ((followingClipsContainer as ClipsComponent).categoryNavigator.get() as ClipCategoryNavigator).setCategory(null)

        // Release components cached for this parent
        controllerManager.release(clipsParentId)
    }

    /**
     * Handles the Following empty-state button by action type; other types do nothing, and missing
     * URLs or IDs make each branch a no-op.
     */
    fun onClickActionButton(action: SettingsTheme.Behavior.Following.EmptyState.EmptyAction) {
        when (action.type) {
            ActionTypeDto.EXTERNAL -> {
                val url = action.url
                if (url != null) {
                    // External links open in the For You scope, even from the Following tab.
                    webLinkManager.openUrlInScope(url, forYouScope)
                }
            }

            ActionTypeDto.MODAL -> {
                action.url?.let {
                    // When a modal is not wanted, the URL goes to the host delegate, doing nothing
                    // if none is set; otherwise a ClipClosedEvent with the URL is published, which
                    // the analytics collector ignores.
                    if (!shouldOpenStorytellerUrlInModalUseCase.shouldUseModal(it)) {
                        Storyteller.storytellerDelegate?.userNavigatedToApp(it)
                    } else {
                        bottomSheetStateFlow.value = ClipClosedEvent(it)
                    }
                }
            }

            ActionTypeDto.EXTERNAL_BROWSER -> {
                action.url?.let {
                    webLinkManager.openUrlInBrowser(it)
                }
            }

            ActionTypeDto.SLIDING_SHEET -> {
                val url = action.url
                // A null or empty URL returns early, so no sheet state is published.
                if (url.isNullOrEmpty()) {
                    return
                }
                // Falls back to FULL when the code maps to no known size.
                val size = BottomSheetSize.fromCode(action.sheetSize) ?: BottomSheetSize.FULL
                bottomSheetStateFlow.value = BottomSheetPagerItem(
                    BottomSheetModel(
                        url = url,
                        title = action.title,
                        subtitle = action.subtitle,
                        size = size
                    )
                )
            }

            ActionTypeDto.SHARE_LINK -> {
                val id = action.id
                val url = action.url
                // An ID takes precedence: the URL is used only when the ID is null.
                if (id != null || url != null) {
                    if (id != null) {
                        webLinkManager.context.startActivity(WebLinkManager.createIntent(webLinkManager.context, id))
                    } else if (url != null) {
                        webLinkManager.openUrl(url)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Uses the current clip and analytics tracker of the tab named by isForYou, and tracks only
     * when that clip has a follow-feature category.
     */
    fun trackCategoryOpenedEvent(isForYou: Boolean) {
        val currentClip =
            if (isForYou) forYouCurrentClip.value
            else followingCurrentClip.value

        getClipFollowFeatureCategoryUseCase.categoryOf(currentClip)?.let { category ->
            if (isForYou) forYouCategoryAnalytics.trackFollowableCategoryTap(category, currentClip)
            else followingCategoryAnalytics.trackFollowableCategoryTap(category, currentClip)
        }
    }

    fun triggerFollowableCategoryAction() {
        // emit suspends, so it runs in viewModelScope instead of blocking the caller.
        viewModelScope.launch {
            embeddedClipsDelegate.events.emit(Unit)
        }
    }

    fun unViewedFollowingCurrentClip() {
        viewModelScope.launch {
            // Removing the current Following clip's ID from the viewed set makes it count as
            // unviewed again; the cast assumes the repository is a UserStatusCache.
            val currentClip = followingCurrentClip.value
            (statusRepo as UserStatusCache).viewedClipIds.remove(currentClip.id)
        }
    }

    /**
     * Works for any scope under the same parent, setting its theme holder from the For You theme
     * component rather than the For You theme holder.
     */
    fun updateThemeForScope(scope: ClipScope) {
        ((controllerManager
            .containerOf(scope, clipsParentId) as ClipsComponent)
            .themeHolder
            .get() as ThemeHolder2)
            .theme = (forYouClipsContainer as ClipsComponent).themeComponent().theme
    }
}
