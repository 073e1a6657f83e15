/*
 * Shows a paged vertical feed of clips and connects it to a ViewModel and to an optional embedded
 * clips state. ClipListDirection builds a DI subcomponent and a ViewModel keyed by the clip key.
 * It forwards lifecycle events and caller flags to that ViewModel, then passes the collected
 * ClipListState and a set of callbacks to ClipListScreen. ClipListScreen chooses the loading,
 * error, empty-following or success view from that state, and ClipListSuccessScreen drives the
 * VerticalPager that reports shown and hidden clips, page changes and load-more requests. State
 * flows down and events flow up as lambdas, most of which end in a ViewModel call.
 * EmbeddedStateListenerEffects and ReloadStateEffects turn the embedded state's back and refresh
 * flows into callbacks and push the refresh status back out.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Box
import com.torsano.ui.pager.WebLinkPanel
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.clip.isEmpty
import com.torsano.cliprefactoring.domain.model.clip.isNotEmpty
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.components.ClipListErrorScreen
import com.torsano.cliprefactoring.presentation.clip.components.ClipListLoading
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.thenIf
import com.torsano.ui.compose.components.clips.EmptyContentScreen
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.di.compose.clips.ClipFeedSubcomponent
import com.torsano.ui.di.compose.rememberComponent
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.util.LocalClipsPagerController
import kotlinx.coroutines.launch

/**
 * Owns the ViewModel for one clip key and is the only place here that talks to it directly; the
 * composables below only receive state and lambdas.
 */
@Composable
fun ClipListDirection(
    startClipId: String,
    clipKey: ClipKey,
    searchSource: SearchQuery?,
    isActive: Boolean,
    feedModel: ClipFeedModel?,
    theme: UiTheme.Theme?,
    clipsState: StorytellerEmbeddedClipsState?,
    useExternalId: Boolean,
    showHeader: Boolean,
    isEmbedded: Boolean,
    openedReason: OpenedReason,
    followCategoryStatusModel: FollowCategoryStatusModel,
    clipAnalyticsHolder: ClipScreenState,
    autoPlay: Boolean,
    onCategoryNavigate: (String) -> Unit,
    onUpdatePullToRefreshProgress: (Float) -> Unit,
    onOpenFollowableCategory: (FollowCategoryStatusModel) -> Unit,
    onUpdateCurrentClip: (String) -> Unit,
    onClickAction: (String) -> Unit,
    onBackPressed: (OpenedReason) -> Unit,
    onBack: (() -> Unit)? = null,
    firstIndex: Int,
    onPageChanged: ((Int) -> Unit)?,
    reloadFeed: Boolean,
    onReloadHandled: ((Boolean) -> Unit)?,
    onStartClipHandled: () -> Unit = {},
    resetFeed: Boolean = false,
    onClipChanged: ((ClipModel) -> Unit)?,
) {

    // The subcomponent is built from these arguments and is the only source of the ViewModel
    // created by the factory below.
    val component: ClipFeedSubcomponent = rememberComponent {
        ClipFeedSubcomponent.create(
            startClipId = startClipId,
            key = clipKey,
            feedModel = feedModel,
            searchSource = searchSource,
            theme = theme,
            isEmbedded = isEmbedded,
            openedReason = openedReason,
            analyticsHolder = clipAnalyticsHolder,
        )
    }

    // Keying by clipKey.key() gives each key its own ViewModel in the current store and reuses the
    // existing one for a repeated key, so the factory runs only when none exists yet; the cast is
    // unchecked because modelClass is ignored.
    val viewModel: ClipListViewModel = viewModel(
        key = clipKey.key(),
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.clipListViewModel() as T
        },
    )
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background reach the UI on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Restarts on every autoPlay change, so the ViewModel always holds the latest value, including
    // the first one.
    LaunchedEffect(autoPlay) {
        viewModel.setAutoPlay(autoPlay)
    }

    // The effect restarts only when reloadFeed changes value, so onReloadHandled(false) lets the
    // caller reset the flag; otherwise a second true would look like no change and trigger no
    // second reload.
    LaunchedEffect(reloadFeed) {
        if (reloadFeed) {
            viewModel.reload()
            onReloadHandled?.invoke(false)
        }
    }

    // The long-running effect below reads the latest state through this holder without being
    // restarted, while init receives the state as it was at first composition.
    val adState = rememberUpdatedState(state)
    // Keyed on Unit, so it runs once per entry into composition and is cancelled when this
    // composable leaves.
    LaunchedEffect(Unit) {
        viewModel.init(context, state)
        // the feed's ads are loaded for this screen
        AdContextCoroutine(viewModel, context, adState)(this)
    }

    // Runs at first composition and again on each change of openedReason.
    LaunchedEffect(openedReason) {
        viewModel.restartFeed(openedReason)
    }

    EmbeddedStateListenerEffects(
        state = state,
        clipsState = clipsState,
        onBackPressed = onBackPressed,
    )

    // Forwards resume and pause from the hosting lifecycle to the ViewModel.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onPause()
    }

    // Fires when this composable leaves composition, which can happen while the keyed ViewModel
    // itself stays alive in its store.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onDispose()
        }
    }

    // A non-null link is drawn over the screen, bottom-centred, and closing it goes through the
    // ViewModel.
    val webLink by viewModel.webLink.collectAsStateWithLifecycle()
    Box(modifier = Modifier.fillMaxSize()) {
        // Most wrapped callbacks tell the ViewModel first and only then the caller, so the caller
        // sees events after the ViewModel has handled them.
        ClipListScreen(
            startClipId = startClipId,
            clipKey = clipKey,
            state = state,
            isActive = isActive,
            searchSource = searchSource,
            clipsState = clipsState,
            useExternalId = useExternalId,
            showHeader = showHeader,
            firstIndex = firstIndex,
            followStatus = followCategoryStatusModel,
            analyticsHolder = clipAnalyticsHolder,
            autoPlay = autoPlay,
            onPageChanged = onPageChanged,
            onRefresh = { viewModel.refresh() },
            onLoadMore = { viewModel.loadMore(it) },
            onPageSelected = { viewModel.onPageSelected(it) },
            onCategoryClick = { categoryId ->
                viewModel.onCategoryClick(clipKey, categoryId)
                onCategoryNavigate(categoryId)
            },
            onFollow = { viewModel.follow(it) },
            onUpdatePullToRefreshProgress = onUpdatePullToRefreshProgress,
            onOpenFollowableCategory = onOpenFollowableCategory,
            onCurrentClipChanged = { clip ->
                viewModel.onCurrentClipChanged(clip, state, searchSource, autoPlay)
                if (clip != null) {
                    // Only a non-null clip reaches the caller and the analytics holder, while the
                    // ViewModel also receives null, for example from the empty following view.
                    onUpdateCurrentClip(clip.id)
                    onClipChanged?.invoke(clip)
                    clipAnalyticsHolder.updateAnalyticsKeyBySlide(clipKey.key(), clip.id)
                }
            },
            onActionClick = { action ->
                viewModel.onActionClick(action)
                onClickAction(action)
            },
            onClipActionClick = { clip, action ->
                viewModel.onClipActionClick(clip, action)
                onClickAction(action)
            },
            onBackPressed = onBackPressed,
            onBack = onBack,
            onClipHidden = { viewModel.onClipHidden(it) },
            onClipShown = { viewModel.onClipShown(it) },
            onClickAction = onClickAction,
            onStartClipHandled = onStartClipHandled,
            onFeedReset = { viewModel.onFeedReset() },
            onClearFeed = { viewModel.clearFeed() },
            resetFeed = resetFeed,
            onInvalidState = { viewModel.onInvalidState(it) },
        )
        // the clip's web link, in the player's web view over the clips
        webLink?.let { WebLinkPanel(it, onClose = { viewModel.closeWebLink() }, Modifier.align(Alignment.BottomCenter)) }
    }
}

/**
 * Reached only from the non-empty branch of ClipListScreen, which the non-null assertion below
 * depends on.
 */
@Composable
fun ClipListSuccessScreen(
    startClipId: String,
    clipKey: ClipKey,
    state: ClipListState,
    isActive: Boolean,
    searchSource: SearchQuery?,
    clipsState: StorytellerEmbeddedClipsState?,
    useExternalId: Boolean,
    showHeader: Boolean,
    firstIndex: Int,
    followStatus: FollowCategoryStatusModel,
    analyticsHolder: ClipScreenState,
    autoPlay: Boolean,
    onPageChanged: ((Int) -> Unit)?,
    onRefresh: () -> Unit,
    onLoadMore: (Int) -> Unit,
    onPageSelected: (Int) -> Unit,
    onCategoryClick: (String) -> Unit,
    onFollow: (String?) -> Unit,
    onUpdatePullToRefreshProgress: (Float) -> Unit,
    onOpenFollowableCategory: (FollowCategoryStatusModel) -> Unit,
    onCurrentClipChanged: (ClipModel?) -> Unit,
    onBackPressed: (OpenedReason) -> Unit,
    onActionClick: (String) -> Unit,
    onClipActionClick: (ClipModel, String) -> Unit,
    onBack: (() -> Unit)?,
    onClipHidden: (String?) -> Unit,
    onClipShown: (String?) -> Unit,
    onInvalidState: (ClipModel?) -> Unit,
    onClickAction: (String) -> Unit,
    onStartClipHandled: () -> Unit,
    onFeedRefresh: () -> Unit,
) {

    // Relies on the caller having checked state.clipFeed.isNotEmpty(); a null feed here would
    // throw.
    val clipFeed = state.clipFeed!!
    val clips = clipFeed.clips
    val size = clips.size

    // A start clip id, or an index outside the feed, falls back to searching the feed
    val initialPage = remember(startClipId, firstIndex) {
        // Recomputed only when startClipId or firstIndex changes. For example, startClipId "c7" at
        // position 4 gives page 4, an unmatched id gives page 0, and an empty startClipId with
        // firstIndex 3 in a feed of 10 gives page 3.
        if (startClipId.isNotEmpty() || (firstIndex <= 0 || firstIndex >= size)) {
            val initialPage = clips.indexOfFirst {
                // Only a feed without a category compares externalId, and only when useExternalId
                // is set; category feeds always match on id.
                if (clipKey.categoryId == null) {
                    if (useExternalId) it.externalId == startClipId
                    else it.id == startClipId
                } else it.id == startClipId
            }
            // Runs inside the remember calculation, so the caller is told once per recomputation
            // and not on every recomposition.
            if (startClipId.isNotEmpty()) {
                onStartClipHandled()
            }
            // indexOfFirst returns -1 for no match, which maps to the first page.
            if (initialPage == -1) 0 else initialPage
        } else firstIndex
    }

    // initialPage applies only when the pager state is first created, so later changes to it do
    // not move an existing pager.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f,
    ) {
        size
    }

    // These hold the page and clip id last reported as shown, so the hidden callback can name the
    // clip that is leaving.
    val currentPageState = remember { mutableIntStateOf(initialPage) }
    val clipId: MutableState<String?> = remember { mutableStateOf(clips.getOrNull(initialPage)?.id) }

    val pagerController = LocalClipsPagerController.current
    val coroutineScope = rememberCoroutineScope()

    // Each scroll request is launched separately so that collection keeps going during an
    // animation; a newer scroll on the same pager interrupts an older one.
    LaunchedEffect(Unit) {
        pagerController.scrollEvents.collect { page ->
            coroutineScope.launch {
                pagerState.animateScrollToPage(page)
            }
        }
    }

    // Fires for the initial page and for every later change of the settled current page.
    LaunchedEffect(pagerState.currentPage) {
        onPageChanged?.invoke(pagerState.currentPage)
    }

    // The indicator's refreshing flag follows the ViewModel state, and a pull only calls
    // onRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { onRefresh() },
    )

    ReloadStateEffects(
        isRefreshing = state.isRefreshing,
        clipsState = clipsState,
        clipKey = clipKey,
        model = clipFeed,
        pagerState = pagerState,
        analyticsHolder = analyticsHolder,
        onRefresh = onRefresh,
        onBack = onBack,
        onBackPressed = onBackPressed,
        onInvalidState = onInvalidState,
    )

    // Reports every change in pull distance so the caller can follow the gesture.
    LaunchedEffect(pullRefreshState.progress) {
        onUpdatePullToRefreshProgress(pullRefreshState.progress)
    }

    // Asks for more with the current index on each page change while hasMore is true, and also
    // when hasMore turns true.
    LaunchedEffect(pagerState.currentPage, state.hasMore) {
        if (state.hasMore) {
            onLoadMore(pagerState.currentPage)
        }
    }

    // The gesture needs both no category and a visible header, while the indicator below also
    // needs no search source, so a search feed with a header can be pulled without an indicator
    // showing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            // Pull to refresh only on the top level feed
            .thenIf(clipKey.categoryId == null && showHeader) {
                pullRefresh(pullRefreshState)
            }
    ) {
        // For a move from page 2 to page 3, the clip at 2 is reported hidden, then the clip at 3
        // is reported shown, then page 3 is reported selected. The first run skips the hidden
        // report because the stored page already equals the initial page.
        LaunchedEffect(pagerState.currentPage) {
            val page = pagerState.currentPage
            if (page != currentPageState.intValue) {
                onClipHidden(clipId.value)
            }
            currentPageState.intValue = page
            clipId.value = clipFeed.clips.getOrNull(page)?.id
            onClipShown(clipId.value)
            onPageSelected(page)
        }

        // No pages beyond the viewport are composed ahead. Keys tie each page's state to its clip
        // id, so ids must be unique within one feed because the pager rejects duplicate keys.
        VerticalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxHeight(),
            beyondViewportPageCount = 0,
            key = { clipFeed.clips[it].id },
        ) { index ->
            ClipListContent(
                index = index,
                item = clipFeed.clips[index],
                pagerState = pagerState,
                isActive = isActive,
                clipsState = clipsState,
                state = state,
                followStatus = followStatus,
                autoPlay = autoPlay,
                searchSource = searchSource,
                onCurrentClipChanged = onCurrentClipChanged,
                onFollow = onFollow,
                onOpenFollowableCategory = onOpenFollowableCategory,
                onActionClick = onActionClick,
                onClipActionClick = onClipActionClick,
                onClickAction = onClickAction,
                onFeedRefresh = onFeedRefresh,
                onCategoryClick = onCategoryClick,
            )
        }

        if (clipKey.categoryId == null && showHeader && searchSource == null) {
            PullRefreshIndicator(
                refreshing = state.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * The first matching branch wins, so loading hides an error. A feed that is empty and not a
 * following feed matches no branch and shows nothing.
 */
@Composable
fun ClipListScreen(
    startClipId: String,
    clipKey: ClipKey,
    state: ClipListState,
    isActive: Boolean,
    searchSource: SearchQuery?,
    clipsState: StorytellerEmbeddedClipsState?,
    useExternalId: Boolean,
    showHeader: Boolean,
    firstIndex: Int,
    followStatus: FollowCategoryStatusModel,
    analyticsHolder: ClipScreenState,
    autoPlay: Boolean,
    onPageChanged: ((Int) -> Unit)?,
    onRefresh: () -> Unit,
    onLoadMore: (Int) -> Unit,
    onPageSelected: (Int) -> Unit,
    onCategoryClick: (String) -> Unit,
    onFollow: (String?) -> Unit,
    onUpdatePullToRefreshProgress: (Float) -> Unit,
    onOpenFollowableCategory: (FollowCategoryStatusModel) -> Unit,
    onCurrentClipChanged: (ClipModel?) -> Unit,
    onActionClick: (String) -> Unit,
    onClipActionClick: (ClipModel, String) -> Unit,
    onBackPressed: (OpenedReason) -> Unit,
    onBack: (() -> Unit)?,
    onClipHidden: (String?) -> Unit,
    onClipShown: (String?) -> Unit,
    onClickAction: (String) -> Unit,
    onStartClipHandled: () -> Unit,
    onFeedReset: () -> Unit,
    onClearFeed: () -> Unit,
    resetFeed: Boolean,
    onInvalidState: (ClipModel?) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        when {
            state.isLoading -> {
                ClipListLoading(
                    indicatorColor = Color(state.theme.colors.primary),
                    backgroundColor = Color.Transparent,
                )
            }
            state.isError -> {
                // While the error view is up, each emission of the embedded refresh flow retries.
                // The collection restarts if that flow instance changes and does nothing without
                // an embedded state.
                LaunchedEffect(clipsState?.onRefreshState) {
                    clipsState?.onRefreshState
                        ?.collect {
                            onRefresh()
                        }
                }
                ClipListErrorScreen(
                    isVisible = true,
                    onRetry = { onRefresh() },
                )
            }
            // An empty following feed either waits for refresh signals from the embedded state or,
            // without one, leaves at once through onBack.
            state.clipKey.type == ClipKey.Type.Following && state.clipFeed.isEmpty() -> {
                LaunchedEffect(Unit) {
                    if (clipsState != null) {
                        clipsState.onRefreshState.collect {
                            onRefresh()
                        }
                    } else {
                        onBack?.invoke()
                    }
                }
                // When the view becomes active, a null current clip is reported so the ViewModel
                // learns that nothing is playing.
                LaunchedEffect(isActive) {
                    if (isActive) {
                        onCurrentClipChanged(null)
                    }
                }
                EmptyContentScreen(
                    buttons = state.theme.buttons,
                    onClick = { onActionClick(it) },
                    settingsTheme = state.settingsTheme
                )
            }
            // The scope belongs to this branch, so coroutines launched from it are cancelled once
            // the feed stops being non-empty.
            state.clipFeed.isNotEmpty() -> {
                val coroutineScope = rememberCoroutineScope()

                // On a reset request the feed is cleared, then refreshed, then the reset is
                // reported, in that order.
                LaunchedEffect(resetFeed) {
                    if (resetFeed) {
                        onClearFeed()
                        onRefresh()
                        onFeedReset()
                    }
                }

                // Launches onFeedReset in a coroutine of this branch's scope instead of calling it
                // directly, so it runs after the current callback returns.
                val onFeedRefresh: () -> Unit = {
                    coroutineScope.launch {
                        onFeedReset()
                    }
                }

                ClipListSuccessScreen(
                    startClipId = startClipId,
                    clipKey = clipKey,
                    state = state,
                    isActive = isActive,
                    searchSource = searchSource,
                    clipsState = clipsState,
                    useExternalId = useExternalId,
                    showHeader = showHeader,
                    firstIndex = firstIndex,
                    followStatus = followStatus,
                    analyticsHolder = analyticsHolder,
                    autoPlay = autoPlay,
                    onPageChanged = onPageChanged,
                    onRefresh = onRefresh,
                    onLoadMore = onLoadMore,
                    onPageSelected = onPageSelected,
                    onCategoryClick = onCategoryClick,
                    onFollow = onFollow,
                    onUpdatePullToRefreshProgress = onUpdatePullToRefreshProgress,
                    onOpenFollowableCategory = onOpenFollowableCategory,
                    onCurrentClipChanged = onCurrentClipChanged,
                    onBackPressed = onBackPressed,
                    onActionClick = onActionClick,
                    onClipActionClick = onClipActionClick,
                    onBack = onBack,
                    onClipHidden = onClipHidden,
                    onClipShown = onClipShown,
                    onInvalidState = onInvalidState,
                    onClickAction = onClickAction,
                    onStartClipHandled = onStartClipHandled,
                    onFeedRefresh = onFeedRefresh,
                )
            }
            else -> {}
        }
    }
}

/**
 * Back requests from the embedded state are collected from first composition and each one is
 * reported as a category back tap. Refresh status is pushed out on every change, including the
 * first value.
 */
@Composable
fun EmbeddedStateListenerEffects(
    state: ClipListState,
    clipsState: StorytellerEmbeddedClipsState?,
    onBackPressed: (OpenedReason) -> Unit,
) {
    LaunchedEffect(Unit) {
        clipsState?.goBackState
            ?.collect {
                onBackPressed.invoke(OpenedReason.CATEGORY_BACK_TAP)
            }
    }

    LaunchedEffect(state.isRefreshing) {
        clipsState?.onRefreshStateChanged?.emit(state.isRefreshing)
    }
}

/**
 * `reloading` marks a refresh started by the embedded refresh flow, so that once it ends the pager
 * returns to the top.
 */
@Composable
fun ReloadStateEffects(
    isRefreshing: Boolean,
    clipsState: StorytellerEmbeddedClipsState?,
    clipKey: ClipKey,
    model: ClipFeedModel,
    pagerState: PagerState,
    analyticsHolder: ClipScreenState,
    onRefresh: () -> Unit,
    onBack: (() -> Unit)?,
    onBackPressed: (OpenedReason) -> Unit,
    onInvalidState: (ClipModel?) -> Unit,
) {
    // Plain remembered state, so the flag is lost if this composable leaves composition during a
    // reload.
    var reloading by remember { mutableStateOf(false) }
    val isVisible by analyticsHolder.isVisible

    // For example, if isRefreshing is true, isVisible is false and reloading is false, the clip at
    // the current page, or null if the index is outside the feed, is reported as invalid. It is
    // re-checked on each page change.
    LaunchedEffect(
        isRefreshing,
        pagerState.currentPage,
        isVisible,
        reloading
    ) {
        if (isRefreshing &&
            !isVisible &&
            !reloading
        ) {
            onInvalidState(model.clips.getOrNull(pagerState.currentPage))
        }
    }
    // Runs once the embedded reload has finished, clearing the flag before jumping to page 0 so
    // the jump happens only once per reload.
    LaunchedEffect(isRefreshing, pagerState.currentPage, reloading) {
        if (!isRefreshing && reloading) {
            reloading = false
            pagerState.scrollToPage(0)
        }
    }
    // Collection restarts on each page change as well as on a new flow. The flag is set before
    // onRefresh so that the end of this refresh is recognised above.
    LaunchedEffect(clipsState?.onRefreshState, pagerState.currentPage) {
        clipsState?.onRefreshState
            ?.collect {
                reloading = true
                onRefresh()
            }
    }
}
