package com.torsano.ui.compose.viewmodel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.data.StorytellerDataModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.compose.TileModel
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchQuery
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The state of one list of tiles (StorytellerEntryPoint): its tiles, the tile to scroll to after a
 * player closes, the pull-to-refresh state and the auto reloading; the stories and clips lists
 * load their tiles and open their players.
 */
internal abstract class StorytellerEntryPointViewModel(
    @Suppress("UNUSED_PARAMETER") searchInput: SearchQuery?,
) : ViewModel() {

    val tilesFlow = MutableStateFlow<ImmutableList<TileModel>>(persistentListOf())
    val tileListDataFlow: StateFlow<ImmutableList<TileModel>> get() = tilesFlow

    val scrollTileFlow = MutableStateFlow<ScrollTileModel?>(null)
    val scrollToTileState: StateFlow<ScrollTileModel?> get() = scrollTileFlow

    val loadedFlow = MutableStateFlow(false)

    /** Whether a pull started the running reload. */
    var isPtrTriggered = false
    val pullToRefreshState = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> get() = pullToRefreshState

    protected val scrollToStart = MutableStateFlow(false)
    val scrollToStartAfterReload: StateFlow<Boolean> get() = scrollToStart

    /** Tiles that arrived while the user was scrolling; shown by updateUI once the user lets go. */
    val accumulatedTiles = mutableListOf<TileModel>()
    var isAccumulating = false
        private set

    private var lifecycleState = Lifecycle.State.INITIALIZED
    private var autoReloading = false
    private var autoReloadDurationMs = 0L
    private var autoReloadJob: Job? = null

    @get:JvmName("settingsTheme")
    val settingsTheme: SettingsTheme get() = getSettingsTheme()

    abstract fun bindComposable(delegate: StorytellerListViewDelegate)

    abstract fun getSettingsTheme(): SettingsTheme

    abstract fun getPlaceholders(): ImmutableList<TileModel>

    abstract fun onTileTapped(id: String)

    abstract fun onTileClicked(
        data: Context,
        id: String,
        theme: UiTheme,
        uiStyle: StorytellerListViewStyle,
        key: String,
        isFromSearch: Boolean,
    )

    abstract fun updateCurrentVisibleItems(items: Set<Int>)

    abstract fun shouldAnimate(listMarker: String): Boolean

    abstract fun reloadData(forceRefresh: Boolean = false, resetList: Boolean = true)

    abstract fun search(searchInput: SearchQuery, delegate: StorytellerListViewDelegate)

    /** Reloads the list when its screen is back from a player that changed what it shows. */
    open fun reloadOnDismissPlayer() = Unit

    /** The tile at the index, within the display limit. */
    fun getTileForIndex(dataModel: StorytellerDataModel, index: Int): TileModel? =
        tileListDataFlow.value.getOrNull(index)?.takeIf { index < dataModel.displayLimit }

    fun setCurrentLifecycleState(state: Lifecycle.State) {
        lifecycleState = state
    }

    /** Drops the tile the list scrolled to when the player closed. */
    fun clearSelection() {
        scrollTileFlow.value = null
    }

    fun clearScrollToStart() {
        scrollToStart.value = false
    }

    /** While the user scrolls, new tiles wait in accumulatedTiles. */
    fun setInteracting(isInteracting: Boolean) {
        isAccumulating = isInteracting
    }

    /** Shows the tiles that arrived while the user was scrolling. */
    fun updateUI() {
        if (accumulatedTiles.isEmpty()) return
        tilesFlow.value = accumulatedTiles.toImmutableList()
        accumulatedTiles.clear()
    }

    /** Reloads the list every reloadDurationMs while its screen is resumed, when isAutoReloading. */
    fun startAutoReloading(isAutoReloading: Boolean, reloadDurationMs: Long) {
        autoReloading = isAutoReloading
        autoReloadDurationMs = reloadDurationMs
        startAutoReloading()
    }

    /** Starts the auto reloading again as it was last set. */
    fun startAutoReloading() {
        stopAutoReloading()
        if (!autoReloading || autoReloadDurationMs <= 0) return
        autoReloadJob = viewModelScope.launch {
            while (isActive) {
                delay(autoReloadDurationMs)
                if (lifecycleState == Lifecycle.State.RESUMED) reloadData(forceRefresh = true, resetList = false)
            }
        }
    }

    fun stopAutoReloading() {
        autoReloadJob?.cancel()
        autoReloadJob = null
    }

    fun logError(e: Exception) {
        DiLocator.component().loggingServiceProvider.get().error("List: ${e.message}", e, "Storyteller")
    }
}
