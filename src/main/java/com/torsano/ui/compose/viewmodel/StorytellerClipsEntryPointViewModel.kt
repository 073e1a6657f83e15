/*
 * Loads a clip feed for one collection, or the results for a search query, turns it into list
 * tiles, and opens the clip player when a tile is picked. Loading starts in init and in
 * reloadData, which runs in viewModelScope and calls the feed or search use case. A success goes
 * to handleClipFeed; a network failure rebuilds the feed from the clip cache, re-sorts it, saves
 * it back and shows it. handleClipFeed stores the feed's theme, starts auto-reloading and
 * publishes or accumulates tiles, and onLoadComplete reports to the delegate and ends
 * pull-to-refresh. openClips starts the TV or clip activity, and a main-thread ResultReceiver
 * records which tile to scroll back to when the player closes.
 */
package com.torsano.ui.compose.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver

import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope

import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.data.cache.model.CachedClipFeedMapper
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource2
import com.torsano.cliprefactoring.data.repository.ClipRepositoryImpl
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.clip.isEmpty
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedCacheUpdateByViewedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedUpdateUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipRepositoryUseCase
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.isClipViewedStatusDisabled
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.remote.common.NetworkError
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.clipsToTiles
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.tv.ClipTvActivity
import com.torsano.ui.util.ContextChecks

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A null searchInput puts every method in collection-feed mode, and a non-null one puts them in
 * search mode: it picks the use case, the opened reason and whether an empty feed still becomes
 * tiles.
 */
internal class StorytellerClipsEntryPointViewModel @Inject constructor(
    private val searchInput: SearchQuery?,
    val delegate: StorytellerListViewDelegate,
    private val dataModel: StorytellerClipsDataModel,
    private val settingsThemeGetUseCase: SettingsThemeGetUseCase,
    private val clipFeedUpdateUseCase: ClipFeedUpdateUseCase,
    private val clipSearchFeedGetUseCase: ClipRepositoryUseCase,
    private val clipFeedUpdateCacheByViewedUseCase: ClipFeedCacheUpdateByViewedUseCase,
) : StorytellerEntryPointViewModel(searchInput = searchInput) {

    /**
     * Loading starts as soon as the view model is built, so the list fills without a call from the
     * UI; forceRefresh takes the base class default.
     */
    init {
        reloadData(resetList = false)
    }

    override fun bindComposable(delegate: StorytellerListViewDelegate) {}

    /**
     * Stays null until handleClipFeed builds tiles from a feed, and is then overwritten by each
     * later feed's theme, even a null one.
     */
    private var cachedSettingsTheme: SettingsTheme? = null

    /**
     * Before any feed is handled, the theme is fetched from the use case on every call and not
     * stored here.
     */
    override fun getSettingsTheme(): SettingsTheme {
        return cachedSettingsTheme ?: settingsThemeGetUseCase.execute()
    }

    override fun getPlaceholders(): ImmutableList<TileModel> {
        // Shown when a collection feed comes back empty, so the list keeps its shape instead of
        // going blank.
        return ClipModel.placeholders.clipsToTiles().toImmutableList()
    }

    override fun onTileTapped(id: String) {
        delegate.onTileTapped(id)
    }

    override fun onTileClicked(
        context: Context,
        id: String,
        theme: UiTheme,
        style: StorytellerListViewStyle,
        listMarker: String,
        isInSearch: Boolean,
    ) {
    }

    override fun updateCurrentVisibleItems(items: Set<Int>) {}

    override fun shouldAnimate(listMarker: String): Boolean {
        return true
    }

    fun openClips(
        context: Context,
        id: String,
        theme: UiTheme,
        style: StorytellerListViewStyle,
    ) {
        // On TV only the collection and clip id are passed as extras, and no result receiver is
        // attached, so dismissing that player never updates scrollTileFlow.
        if (ContextChecks.isTv(context)) {
            val intent = Intent(context, ClipTvActivity::class.java)
            intent.putExtra("collection_id", dataModel.collection)
            intent.putExtra("selected_clip_id", id)
            context.startActivity(intent)
            return
        }

        // The receiver holds the delegate only weakly; if the delegate is gone when the result
        // arrives, the dismiss callback is skipped and the scroll update still runs.
        val delegateReference = WeakReference(delegate)
        // Results are delivered through a main-looper Handler, so the flow updates below happen on
        // the main thread.
        val resultReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // 1001: the clip player was dismissed
                if (resultCode == ScrollTileModel.RESULT_CODE) {
                    delegateReference.get()?.onPlayerDismissed()
                    if (resultData != null) {
                        // A non-null bundle without the model throws IllegalStateException instead
                        // of being ignored.
                        val model = checkNotNull(
                            BundleCompat.getParcelable(resultData, "scroll_tile_model", ScrollTileModel::class.java),
                        ) { "Missing parcelable type:ScrollTileModel for key: scroll_tile_model" }
                        // The model's index is recomputed against the tiles shown now; for
                        // example, tiles with ids a, b, c and a model for b give index 1, and an
                        // id that is no longer listed gives -1.
                        val index = tilesFlow.value.toList().indexOfFirst { tile -> tile.id == model.id }
                        scrollTileFlow.value = model.copy(index = index)
                    }
                }
            }
        }

        ClipActivityBase.launch(
            context = context,
            storytellerId = dataModel.collection,
            clipId = id,
            openedReason = if (searchInput == null) {
                OpenedReason.CLIP_LIST_TAPPED
            } else {
                OpenedReason.SEARCH_TAP
            },
            searchInput = searchInput,
            resultReceiver = resultReceiver,
            uiTheme = theme.activeTheme(context, style),
        )
    }

    override fun reloadData(forceRefresh: Boolean, resetList: Boolean) {
        // The delegate's start callback runs first, and the refresh spinner is turned on only when
        // a pull-to-refresh set the flag; onLoadComplete turns it off again.
        viewModelScope.launch {
            delegate.onDataLoadStarted()
            if (isPtrTriggered) {
                pullToRefreshState.value = true
            }
            // In search mode forceRefresh has no effect, because the search use case takes only
            // the query.
            val clipAsset = if (searchInput == null) {
                clipFeedUpdateUseCase.execute(
                    clipKey = ClipKey(collection = dataModel.collection, type = ClipKey.Type.Default),
                    forceRefresh = forceRefresh,
                )
            } else {
                clipSearchFeedGetUseCase.execute(searchInput)
            }

            // handleClipFeed runs before loadedFlow is set, so tiles and the delegate callback are
            // in place when loaded turns true.
            if (clipAsset is OperationResult.Success) {
                handleClipFeed(clipAsset.data)
                loadedFlow.update { true }
            }

            if (clipAsset is OperationResult.Failure) {
                // On a network error, fall back to the cached feed.
                if (clipAsset.error is NetworkError) {
                    // Both casts assume these concrete cache classes; any other implementation
                    // makes this path throw ClassCastException.
                    val clipCacheDataSource = clipFeedUpdateCacheByViewedUseCase.repository
                        .cacheDataSource as ClipCacheDataSource2
                    val clipCache = clipCacheDataSource.cacheStorage as ClipDataCache

                    // The entry is looked up under the collection's Default key, and it is null if
                    // that feed was never cached.
                    val clipFeedCacheEntry = clipCache.clipFeeds[
                        ClipKey(
                            collection = dataModel.collection,
                            type = ClipKey.Type.Default,
                        ),
                    ]

                    // The cached flag of each clip is read again from the repository, since the
                    // cached entry may hold a stale value.
                    val cachedClipFeed: ClipFeedModel? =
                        clipFeedCacheEntry?.let { cacheEntry ->
                            // Refresh each clip's cached status from the repository.
                            val updatedClips = cacheEntry.clips.map { clip ->
                                clip.copy(
                                    isClipCached = clipFeedUpdateCacheByViewedUseCase.repository
                                        .isClipCached(clip.id),
                                )
                            }
                            // Re-sort so the feed respects followingOrder.
                            val comparator = if (cacheEntry.followingOrder) {
                                // The entry's followingOrder picks between the repository's two
                                // comparators, so the fallback list uses the same order rule as
                                // the entry.
                                ClipRepositoryImpl.FOLLOWING_COMPARATOR
                            } else {
                                ClipRepositoryImpl.DEFAULT_COMPARATOR
                            }
                            val sortedCacheEntry = cacheEntry.copy(
                                clips = updatedClips.sortedWith(comparator),
                            )
                            // The re-sorted entry is written back under the same key, and what
                            // saveClipFeed returns is mapped to the feed model that is shown.
                            CachedClipFeedMapper.toClipFeed(
                                (clipFeedUpdateCacheByViewedUseCase.repository.cacheDataSource as ClipCacheDataSource2)
                                    .saveClipFeed(
                                        ClipKey(
                                            collection = dataModel.collection,
                                            type = ClipKey.Type.Default,
                                        ),
                                        sortedCacheEntry,
                                    ),
                            )
                        }

                    // The cache fallback reports success through handleClipFeed but does not set
                    // loadedFlow.
                    if (cachedClipFeed != null) {
                        handleClipFeed(cachedClipFeed)
                    } else {
                        // Nothing cached to show: the load ends as failed.
                        onLoadComplete(false, Error.NetworkError(clipAsset.error as? Exception), 0)
                    }
                } else {
                    // Any failure other than a network error reports ContentNotFoundError with
                    // zero tiles and skips the cache.
                    onLoadComplete(false, Error.ContentNotFoundError, 0)
                }
            }
        }
    }

    override fun search(searchInput: SearchQuery, delegate: StorytellerListViewDelegate) {
        // Both arguments are ignored; the reload uses the searchInput and delegate given at
        // construction.
        reloadData()
    }

    private fun handleClipFeed(clipFeed: ClipFeedModel?) {
        // In search mode even an empty result becomes real tiles; in collection mode an empty
        // feed, as isEmpty judges it, gives placeholders.
        val tiles = if (searchInput != null || !clipFeed.isEmpty()) {
            // In search mode a null feed fails here with IllegalArgumentException.
            require(clipFeed != null)
            this.cachedSettingsTheme = clipFeed.theme
            startAutoReloading(
                isAutoReloading = clipFeed.autoReloadEnabled,
                reloadDurationMs = clipFeed.autoReloadDurationMs,
            )

            // Viewed ordering applies only when the feed enables it and the global viewed-status
            // setting is not disabled.
            val flag = clipFeed.enableViewedOrdering && !Storyteller.isClipViewedStatusDisabled()
            clipFeed.clips.clipsToTiles(
                flag,
                clipFeed.theme?.appearance?.tiles?.title?.enabled ?: false,
            )
        } else {
            getPlaceholders()
        }

        val immutableTiles = tiles.toImmutableList()
        // The accumulated tiles are cleared on every load, so a buffer never mixes two loads.
        accumulatedTiles.clear()
        // While accumulating, new tiles are held back and tilesFlow keeps showing the previous
        // list.
        if (isAccumulating) accumulatedTiles.addAll(immutableTiles) else tilesFlow.value = immutableTiles
        // Placeholders are counted too: an empty collection feed reports success with the
        // placeholder count.
        onLoadComplete(true, null, immutableTiles.size)
    }

    private fun onLoadComplete(success: Boolean, error: Error?, tileCount: Int) {
        delegate.onDataLoadComplete(success, error, tileCount)
        // The spinner and the flag are both reset, so a later reload that is not a pull-to-refresh
        // does not show the spinner.
        if (isPtrTriggered) {
            pullToRefreshState.value = false
            isPtrTriggered = false
        }
    }
}
