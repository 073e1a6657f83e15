/*
 * Shows the tiles of a stories or clips data model as a row or a grid, backed by a view model
 * chosen by the data model's kind and kept either in a store tied to this composable or in the
 * surrounding view model store owner. Tiles move from the view model's tileListDataFlow into
 * compose state and on to StorytellerRow or StorytellerGrid, while the row or grid state is bound
 * to pull tiles by index from the same view model. Lifecycle events drive the view model: the
 * current state is pushed on every change, ON_STOP stops auto reloading and clears the selection,
 * and ON_RESUME reloads and restarts auto reloading. Scroll requests from scrollToTileState move
 * the row or grid to a tile, or move the outer listState by a computed pixel distance while a
 * search is active. A reload that asks to scroll to the start jumps to the first item.
 */
package com.torsano.ui.compose.components.lists

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.torsano.Storyteller
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.data.platform.LoggingService
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.compose.components.lists.grid.StorytellerGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.StorytellerRow
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.components.lists.row.VisibleTiles
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel
import com.torsano.ui.compose.viewmodel.StorytellerEntryPointViewModel
import com.torsano.ui.compose.viewmodel.StorytellerStoriesEntryPointViewModel
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.ClipsEntryPointComponent
import com.torsano.ui.di.get
import com.torsano.ui.di.compose.StoreDisposable
import com.torsano.ui.di.compose.clips.ClipsComponent
import com.torsano.ui.di.compose.rememberComponent
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.util.ContextChecks
import com.torsano.ui.util.handlePointerInput

/**
 * Shows the tiles of a [StorytellerDataModel] as a row or as a grid.
 *
 * @param state the row or grid state
 * @param dataModel a [StorytellerDataModel] to handle setup, styling & handler
 * @param isGrid if true we show grid, if false we show a row
 * @param isTappable if true, tapping a tile opens it
 * @param delegate used to align with handler via a delegate
 * @param pullToRefresh if false, the row or grid is not shown
 * @param scoped if true, the view model lives in a store scoped to this composable
 * @param searchInput the search query; when null no search is run
 * @param itemSpacing offset added when scrolling the grid to a searched tile
 * @param listState the list state scrolled to a searched tile in the grid
 */
@Composable
public fun StorytellerEntryPoint(
    state: StorytellerDataState,
    dataModel: StorytellerDataModel,
    isGrid: Boolean,
    isTappable: Boolean,
    delegate: StorytellerListViewDelegate,
    modifier: Modifier = Modifier,
    pullToRefresh: Boolean = true,
    scoped: Boolean = false,
    isScrollableGrid: Boolean = false,
    searchInput: SearchQuery? = null,
    itemSpacing: Float = 0f,
    listState: LazyListState = rememberLazyListState(),
) {
    // Dark mode holds for the DARK style, or for AUTO while the system is in dark theme; any other
    // style renders light.
    val isDarkMode = dataModel.uiStyle == StorytellerListViewStyle.DARK || (dataModel.uiStyle == StorytellerListViewStyle.AUTO && isSystemInDarkTheme())
    val context = LocalContext.current
    // The theme falls back from the data model's theme to the global Storyteller theme, and then
    // to a built default named "default" that covers both light and dark.
    val providedTheme = dataModel.theme ?: Storyteller.theme ?: UiThemeBuilder().apply {
        this.name = "default"
    }.build(ThemeType.LIGHT_AND_DARK)
    // The resolved theme is what the row or grid draws with and what sets animateTilesOnReorder
    // when the state is bound below.
    val theme = providedTheme.activeTheme(context, dataModel.uiStyle)
    // Only a stories data model counts as stories; a clips data model leaves this false.
    val isStories = dataModel is StorytellerStoriesDataModel
    // The key string is rebuilt only when one of the listed inputs changes, and it is passed to
    // shouldAnimate and onTileClicked so each of those calls can be told apart per id, layout and
    // search.
    val key = remember(
        dataModel,
        isGrid,
        isScrollableGrid,
        isStories,
        searchInput,
    ) {
        "[id=${dataModel.id}, isGrid=$isGrid, isScrollableGrid=$isScrollableGrid, isStory=$isStories, searchInput=$searchInput]"
    }
    // Density is captured here so the grid search scroll can turn dp values into pixels inside a
    // coroutine.
    val density = LocalDensity.current
    // The view model type follows the data model kind: clips use the clips view model, and stories
    // use the stories view model.
    val entryPointViewModel: StorytellerEntryPointViewModel = when (dataModel) {
        is StorytellerClipsDataModel -> {
            // String plus a nullable value appends its text, so no search yields the key followed
            // by "null", and each distinct query gets its own component and view model.
            val clipsComponentKey = dataModel.key + searchInput
            // The component is built from the app dependencies, the search input, the data model
            // and the delegate, and its createViewModel acts as the factory for the clips view
            // model.
            val clipsComponent: ClipsComponent =
                rememberComponent(
                    clipsComponentKey,
                ) {
                    ClipsEntryPointComponent(
                        get<AppComponent>().dependencies,
                        searchInput,
                        dataModel,
                        delegate,
                    )
                }
            // When scoped, a ViewModelStore per key is wrapped as the owner, and disposing the
            // effect on a key change or on leaving composition clears the store, which clears the
            // view models it holds.
            if (scoped) {
                val store = remember(clipsComponentKey) { ViewModelStore() }
                val storeDisposable = remember(clipsComponentKey) { StoreDisposable(store) }
                DisposableEffect(clipsComponentKey) {
                    onDispose { store.clear() }
                }
                // viewModel returns the instance already held in the store for this key, so the
                // factory runs only on the first request for that key.
                viewModel(
                    modelClass = StorytellerClipsEntryPointViewModel::class.java,
                    key = clipsComponentKey,
                    viewModelStoreOwner = storeDisposable,
                    factory = object : ViewModelProvider.Factory {
                        // The factory ignores modelClass and casts whatever the component creates
                        // to the requested type.
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return clipsComponent.createViewModel() as T
                        }
                    },
                )
            } else {
                // Without scoping, the view model lives in the owner from
                // LocalViewModelStoreOwner, so it outlives this composable and is shared by any
                // entry point that uses the same key.
                viewModel(
                    modelClass = StorytellerClipsEntryPointViewModel::class.java,
                    key = clipsComponentKey,
                    factory = object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return clipsComponent.createViewModel() as T
                        }
                    },
                )
            }
        }
        is StorytellerStoriesDataModel -> {
            // The key is built the same way as for clips, so the stories view model is likewise
            // separate per data model key and search query.
            val storiesComponentKey = dataModel.key + searchInput
            val viewModel =
                if (scoped) {
                    // The store is remembered per key and cleared on disposal, exactly as on the
                    // scoped clips path.
                    val store = remember(storiesComponentKey) { ViewModelStore() }
                    val storeDisposable = remember(storiesComponentKey) { StoreDisposable(store) }
                    DisposableEffect(storiesComponentKey) {
                        onDispose { store.clear() }
                    }
                    viewModel(
                        modelClass = StorytellerStoriesEntryPointViewModel::class.java,
                        key = storiesComponentKey,
                        viewModelStoreOwner = storeDisposable,
                        factory = object : ViewModelProvider.Factory {
                            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                                val dependencies = get<AppComponent>().dependencies
                                return StorytellerStoriesEntryPointViewModel(
                                    delegate = delegate,
                                    dataModel = dataModel as StorytellerStoriesDataModel,
                                    searchInput = searchInput,
                                ) as T
                            }
                        },
                    )
                } else {
                    // With no owner in composition, checkNotNull throws IllegalStateException with
                    // this message instead of creating the view model.
                    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                    // The initializer lambda runs only when the owner's store has no view model
                    // under this key yet.
                    viewModel(
                        viewModelStoreOwner = viewModelStoreOwner,
                        key = storiesComponentKey,
                    ) {
                        val dependencies = get<AppComponent>().dependencies
                        StorytellerStoriesEntryPointViewModel(
                            delegate = delegate,
                            dataModel = dataModel as StorytellerStoriesDataModel,
                            searchInput = searchInput,
                        )
                    }
                }
            // The delegate is bound again whenever the data model id changes and on every resume,
            // so a view model reused from a store gets the current delegate.
            LaunchedEffect(dataModel.id) {
                viewModel.bindComposable(delegate)
            }
            LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                viewModel.bindComposable(delegate)
            }
            viewModel
        }
    }
    // Row or grid state is rebound when the id, the active theme or the view model changes. Tiles
    // are then read by index from the view model.
    LaunchedEffect(
        dataModel.id,
        theme,
        entryPointViewModel,
    ) {
        // Each getter is a lambda over entryPointViewModel, so the row or grid pulls tiles lazily
        // by index. A state that is neither a row state nor a grid state is not bound.
        when (state) {
            is StorytellerRowState -> state.bind(
                animateTilesOnReorder = theme.lists.animateTilesOnReorder,
                getter = { index ->
                    entryPointViewModel.getTileForIndex(
                        dataModel,
                        index,
                    )
                },
            )

            is StorytellerGridState -> state.bind(
                animateTilesOnReorder = theme.lists.animateTilesOnReorder,
                isScrollableGrid = isScrollableGrid,
                getter = { index ->
                    entryPointViewModel.getTileForIndex(
                        dataModel,
                        index,
                    )
                },
            )
        }
    }
    // The lifecycle state is collected as compose state; it feeds the view model and gates both
    // scroll helpers, which act only while RESUMED.
    val currentState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    LaunchedEffect(
        currentState,
    ) {
        // This runs again on every lifecycle state change, including the first composition.
        entryPointViewModel.setCurrentLifecycleState(currentState)
    }
    LifecycleEventEffect(
        Lifecycle.Event.ON_STOP,
    ) {
        // On stop, auto reloading halts and any selected tile is cleared before the screen goes
        // away.
        entryPointViewModel.stopAutoReloading()
        entryPointViewModel.clearSelection()
    }
    LifecycleEventEffect(
        Lifecycle.Event.ON_RESUME,
    ) {
        // On resume, the reload after the player is dismissed comes first, and then auto reloading
        // starts again.
        entryPointViewModel.reloadOnDismissPlayer()
        entryPointViewModel.startAutoReloading()
    }

    // The search runs again when the query or the data model changes; a null query starts nothing
    // and leaves earlier results alone.
    LaunchedEffect(searchInput, dataModel) {
        searchInput?.let {
            entryPointViewModel.search(it, delegate)
        }
    }
    // A null scrollTile means no scroll is pending; each new value restarts the scroll effects
    // below.
    val scrollTile by entryPointViewModel.scrollToTileState.collectAsState()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so tile
    // updates pause in the background.
    val data = entryPointViewModel.tileListDataFlow.collectAsStateWithLifecycle()
    // Only the row reports interaction through its callback; on the grid path this stays false.
    var isUserInteracting by remember { mutableStateOf(false) }
    // isFirstLoad is passed to the row or grid and is set to false only while a scroll to start is
    // running.
    var isFirstLoad by remember { mutableStateOf(true) }

    TrackVisibleItems(
        state,
        entryPointViewModel,
    )

    // UI updates are applied once the user stops interacting; since the value starts false, this
    // also runs once on first composition.
    LaunchedEffect(isUserInteracting) {
        if (!isUserInteracting) {
            entryPointViewModel.updateUI()
        }
    }

    // A false emission is ignored. A true emission turns isFirstLoad off, jumps to item 0 at
    // offset 0 and logs any exception, and then, even on failure, restores isFirstLoad and clears
    // the request.
    LaunchedEffect(entryPointViewModel) {
        entryPointViewModel.scrollToStartAfterReload.collect {
            if (!it) return@collect

            isFirstLoad = false
            try {
                state.scrollToItem(0, 0)
            } catch (e: Exception) {
                entryPointViewModel.logError(e)
            } finally {
                isFirstLoad = true
                entryPointViewModel.clearScrollToStart()
            }
        }
    }

    // The grid path is taken when isGrid is set or the state is not a row state, so a row state
    // with isGrid set shows nothing; the row path needs both a row state and isGrid false.
    if (isGrid || state !is StorytellerRowState) {
        if (state is StorytellerGridState) {
            // The grid reports this padding through setBaseTopPadding, and the search scroll uses
            // it as the date header height.
            val baseTopPadding = remember { mutableStateOf(0.dp) }

            // Ids of the tiles currently visible in the grid
            val fullyVisibleIDs = remember(state) {
                derivedStateOf {
                    // Indices past the end of the data are dropped by getOrNull, and the list is
                    // recomputed when the layout info or the data changes.
                    state.gridLayoutInfo.visibleItemsInfo.mapNotNull { info ->
                        data.value.getOrNull(info.index)?.id
                    }
                }
            }

            // Without a search, the grid state itself scrolls to the tile; with a search, the
            // outer listState is scrolled by a pixel distance.
            LaunchedEffect(scrollTile) {
                val tile = scrollTile ?: return@LaunchedEffect
                if (searchInput == null) {
                    scrollToTile(
                        fullyVisibleIDs.value,
                        currentState,
                        state,
                        tile,
                    )
                    return@LaunchedEffect
                }

                // Columns and spacing come from the light or dark variant of providedTheme, picked
                // by isDarkMode, and not from the resolved theme.
                val themeMode = if (isDarkMode) providedTheme.dark else providedTheme.light
                val gridColumns = themeMode.lists.grid.columns
                // For example, a tile spacing of 8 at a density of 2.0 gives 16 pixels.
                val tilePadding: Float = with(density) { themeMode.lists.grid.tileSpacing.dp.toPx() }
                val dateHeaderHeightPx = with(density) { baseTopPadding.value.toPx() }

                scrollTileGridForSearch(
                    scrollToTileModel = tile,
                    currentState = currentState,
                    listState = listState,
                    dateHeaderHeightPx = dateHeaderHeightPx,
                    topPaddingPx = tilePadding,
                    itemSpacing = itemSpacing,
                    columns = gridColumns,
                )
            }
            // With pullToRefresh false, no grid is drawn, although the effects above still run.
            if (pullToRefresh) {
                StorytellerGrid(
                    modifier = modifier.handlePointerInput(),
                    state = state,
                    tilesList = data.value,
                    isDarkMode = isDarkMode,
                    theme = theme,
                    scrollToId = scrollTile?.id,
                    shouldAnimate = { entryPointViewModel.shouldAnimate(key) },
                    isStories = isStories,
                    isScrollableGrid = isScrollableGrid,
                    isSearching = searchInput != null,
                    clearSelection = {
                        entryPointViewModel.clearSelection()
                    },
                    isRefreshing = entryPointViewModel.isRefreshing,
                    onTileClicked = { id ->
                        if (isTappable) {
                            // The tap is recorded on the view model before the tile is opened, and
                            // nothing happens at all when isTappable is false.
                            entryPointViewModel.onTileTapped(
                                id = id,
                            )

                            val viewModel = entryPointViewModel
                            // Clips open through openClips with the theme and style, while every
                            // other view model gets onTileClicked along with the key and whether
                            // the tap came from a search.
                            when (viewModel) {
                                is StorytellerClipsEntryPointViewModel -> {
                                    viewModel.openClips(
                                        context = context,
                                        id = id,
                                        theme = providedTheme,
                                        style = dataModel.uiStyle,
                                    )
                                }

                                else -> {
                                    viewModel.onTileClicked(
                                        data = context,
                                        id = id,
                                        theme = providedTheme,
                                        uiStyle = dataModel.uiStyle,
                                        key = key,
                                        isFromSearch = searchInput != null,
                                    )
                                }
                            }
                        }
                    },
                    key = key,
                    isFirstLoad = isFirstLoad,
                    setBaseTopPadding = { padding: Dp ->
                        baseTopPadding.value = padding
                    },
                    displayLimit = dataModel.displayLimit,
                    onRetryPagination = {
                        entryPointViewModel.isPtrTriggered = true
                    },
                    settingsTheme = entryPointViewModel.settingsTheme,
                )
            }
        }
    } else {
        // Ids of the tiles currently visible in the row; an index outside the data counts as ""
        val fullyVisibleIDs = remember(state) {
            // Unlike the grid, an index outside the data yields an empty id rather than being
            // dropped; it can never match a target, because scrollToTile returns early for an
            // empty id.
            derivedStateOf {
                state.rowLayoutInfo.visibleItemsInfo.mapNotNull { info ->
                    if (info.index in 0..data.value.lastIndex) {
                        data.value.getOrNull(info.index)?.id
                    } else {
                        ""
                    }
                }
            }
        }

        LaunchedEffect(scrollTile) {
            // On the row path, automatic scrolling can be turned off per context, in which case
            // scroll requests are ignored.
            if (ContextChecks.isAutoScrollDisabled(context)) {
                return@LaunchedEffect
            }
            // A null tile means no scroll is pending, so nothing happens.
            val tile = scrollTile ?: return@LaunchedEffect
            scrollToTile(
                fullyVisibleIDs.value,
                currentState,
                state,
                tile,
            )
        }

        if (pullToRefresh) {
            // The row reports the centred tile, which clears the selection and logs the id, and
            // reports interaction, which is stored locally and forwarded to the view model.
            StorytellerRow(
                modifier = modifier.handlePointerInput(),
                state = state,
                data = data.value,
                isDarkMode = isDarkMode,
                isRound = dataModel.isRound,
                displayLimit = dataModel.displayLimit,
                theme = theme,
                scrollToId = scrollTile?.id,
                shouldAnimate = { entryPointViewModel.shouldAnimate(key) },
                isStories = isStories,
                isSearching = searchInput != null,
                onCenterItemUpdated = { id ->
                    entryPointViewModel.clearSelection()
                    get<AppComponent>().loggingService.log(
                        message = "animating tile cleared : $id",
                        tag = "Storyteller",
                    )
                },
                isUserInteracting = { v: Boolean ->
                    isUserInteracting = v
                    entryPointViewModel.setInteracting(isUserInteracting)
                },
                isFirstLoad = isFirstLoad,
                visibleTiles = VisibleTiles(
                    visibleTiles = dataModel.visibleTiles,
                ),
                onTileClicked = { id ->
                    if (isTappable) {
                        // The tap is recorded before opening, which matches the grid path.
                        entryPointViewModel.onTileTapped(
                            id = id,
                        )

                        // The tile is routed by view model type, as on the grid: clips open
                        // through openClips and every other view model gets onTileClicked.
                        when (val viewModel = entryPointViewModel) {
                            is StorytellerClipsEntryPointViewModel -> viewModel.openClips(
                                context = context,
                                id = id,
                                theme = providedTheme,
                                style = dataModel.uiStyle,
                            )

                            else -> {
                                viewModel.onTileClicked(
                                    data = context,
                                    id = id,
                                    theme = providedTheme,
                                    uiStyle = dataModel.uiStyle,
                                    key = key,
                                    isFromSearch = searchInput != null,
                                )
                            }
                        }
                    }
                },
                settingsTheme = entryPointViewModel.settingsTheme,
            )
        }
    }
}

/**
 * Jumps the row or grid straight to the target tile's index at offset 0, with no animation.
 */
private suspend fun scrollToTile(
    fullyVisibleIDs: List<String?>,
    currentState: Lifecycle.State,
    rowState: StorytellerDataState,
    scrollToTileModel: ScrollTileModel,
) {
    // Scrolling happens only while the lifecycle is RESUMED; in any other state the request is
    // dropped.
    if (currentState != Lifecycle.State.RESUMED) return
    // Nothing to do when the tile has no id or is already visible
    if (scrollToTileModel.id.isEmpty() || fullyVisibleIDs.contains(scrollToTileModel.id)) return
    // A negative index means there is no position to scroll to. For example, with visible ids a, b
    // and c and a target d at index 7, the call is scrollToItem(7, 0).
    val index = scrollToTileModel.index.takeIf { it > -1 } ?: return
    rowState.scrollToItem(index, 0)
}

/**
 * Animates the outer list to the searched tile's grid row, treating every row as
 * dateHeaderHeightPx plus topPaddingPx tall and adding itemSpacing as a fixed offset.
 */
private suspend fun scrollTileGridForSearch(
    scrollToTileModel: ScrollTileModel,
    currentState: Lifecycle.State,
    listState: LazyListState,
    dateHeaderHeightPx: Float,
    topPaddingPx: Float,
    itemSpacing: Float,
    columns: Int,
) {
    // As with scrollToTile, the scroll is skipped unless the lifecycle is RESUMED.
    if (currentState != Lifecycle.State.RESUMED) return
    val index = scrollToTileModel.index
    // A negative index means there is no target, so the list stays where it is.
    if (index <= -1) return

    // The same row height is used for the target and for the current position, so the two can be
    // compared.
    val itemHeightPx = dateHeaderHeightPx + topPaddingPx

    // Grid row of the tile
    val stepIndex = (index / columns).toFloat()
    // With a 40 px header, a 16 px padding and an itemSpacing of 10, row 2 gives 2 × 56 + 10 = 122
    // px.
    val target = stepIndex * itemHeightPx + itemSpacing

    // The current position is estimated as the first visible index times the row height, plus that
    // item's offset; for example, 1 × 56 + 20 = 76 px.
    val viewportOffset = listState.firstVisibleItemIndex * itemHeightPx +
        listState.firstVisibleItemScrollOffset

    // A positive delta scrolls forward and a negative one scrolls back; continuing the example,
    // 122 − 76 = 46 px forward.
    val delta = target - viewportOffset

    // animateScrollBy suspends until the animation ends, so a new scrollTile cancels an animation
    // that is still running when the effect restarts.
    listState.animateScrollBy(delta)
}
