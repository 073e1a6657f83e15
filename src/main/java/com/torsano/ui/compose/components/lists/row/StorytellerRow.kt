package com.torsano.ui.compose.components.lists.row

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.components.lists.StorytellerTile

/**
 * The scroll state of a row or grid of tiles, bound to the view model that gives its tiles by index.
 */
abstract class StorytellerDataState {
    internal var animateTilesOnReorder by mutableStateOf(false)
    private var getter by mutableStateOf<(Int) -> TileModel?>({ null })

    /** The indices of the tiles on screen. */
    internal abstract val visibleItemIndices: Set<Int>

    abstract suspend fun scrollToItem(index: Int, scrollOffset: Int)

    /** The tile at the index, as the bound view model gives it. */
    internal fun tileAt(index: Int): TileModel? = getter(index)

    protected fun bindTiles(animateTilesOnReorder: Boolean, getter: (Int) -> TileModel?) {
        this.animateTilesOnReorder = animateTilesOnReorder
        this.getter = getter
    }
}

class StorytellerRowState(internal val listState: LazyListState = LazyListState()) : StorytellerDataState() {
    val rowLayoutInfo: LazyListLayoutInfo get() = listState.layoutInfo

    override val visibleItemIndices: Set<Int> get() = rowLayoutInfo.visibleItemsInfo.map { it.index }.toSet()

    override suspend fun scrollToItem(index: Int, scrollOffset: Int) = listState.scrollToItem(index, scrollOffset)

    fun bind(animateTilesOnReorder: Boolean, getter: (Int) -> TileModel?) = bindTiles(animateTilesOnReorder, getter)
}

/** How many tiles a row shows across its width; null: tiles of their own size. */
data class VisibleTiles(val visibleTiles: Float?)

/**
 * A scrolling row of tiles, up to the display limit, on the theme's list background; it tells
 * isUserInteracting while the user scrolls it.
 */
@Composable
internal fun StorytellerRow(
    modifier: Modifier,
    state: StorytellerRowState,
    data: List<TileModel>,
    isDarkMode: Boolean,
    isRound: Boolean,
    displayLimit: Int,
    theme: UiTheme.Theme,
    scrollToId: String?,
    shouldAnimate: () -> Boolean,
    isStories: Boolean,
    isSearching: Boolean,
    onCenterItemUpdated: (String) -> Unit,
    isUserInteracting: (Boolean) -> Unit,
    isFirstLoad: Boolean,
    visibleTiles: VisibleTiles,
    onTileClicked: (String) -> Unit,
    settingsTheme: SettingsTheme,
) {
    LaunchedEffect(state) {
        snapshotFlow { state.listState.isScrollInProgress }.collect { isUserInteracting(it) }
    }
    LazyRow(modifier.background(Color(theme.lists.backgroundColor)), state = state.listState) {
        items(count = minOf(data.size, displayLimit), key = { data[it].id }) { index ->
            val tile = state.tileAt(index) ?: return@items
            val width = visibleTiles.visibleTiles?.let { Modifier.fillParentMaxWidth(1f / it) } ?: Modifier
            StorytellerTile(tile, theme, isRound, onTileClicked, width.then(if (state.animateTilesOnReorder) Modifier.animateItem() else Modifier))
        }
    }
}
