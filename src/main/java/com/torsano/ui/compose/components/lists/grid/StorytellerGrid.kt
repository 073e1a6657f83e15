/*
 * Lays out tiles in a grid with a fixed column count from the theme. StorytellerGridState holds
 * the LazyGridState and, through bind, the getter that supplies each tile by index.
 * StorytellerGrid takes ids from tilesList for its keys but draws whatever tileAt returns. The
 * scrollable branch is a LazyVerticalGrid; the other branch uses plain rows inside a column.
 */
package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.components.lists.StorytellerTile
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import kotlinx.coroutines.flow.StateFlow

class StorytellerGridState(internal val gridState: LazyGridState = LazyGridState()) : StorytellerDataState() {
    val gridLayoutInfo: LazyGridLayoutInfo get() = gridState.layoutInfo

    /**
     * Indices of the items the grid has laid out in its viewport; the set is empty before the
     * first layout.
     */
    override val visibleItemIndices: Set<Int> get() = gridLayoutInfo.visibleItemsInfo.map { it.index }.toSet()

    override suspend fun scrollToItem(index: Int, scrollOffset: Int) = gridState.scrollToItem(index, scrollOffset)

    /**
     * isScrollableGrid is accepted and ignored; only the animate flag and the getter are kept.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bind(animateTilesOnReorder: Boolean, isScrollableGrid: Boolean, getter: (Int) -> TileModel?) =
        bindTiles(animateTilesOnReorder, getter)
}

/**
 * A grid of tiles in the theme's columns, up to the display limit, on the theme's list background:
 * a scrolling grid, or one of all its tiles that scrolls with the screen it sits in.
 */
@Composable
internal fun StorytellerGrid(
    modifier: Modifier,
    state: StorytellerGridState,
    tilesList: List<TileModel>,
    isDarkMode: Boolean,
    theme: UiTheme.Theme,
    scrollToId: String?,
    shouldAnimate: () -> Boolean,
    isStories: Boolean,
    isScrollableGrid: Boolean,
    isSearching: Boolean,
    clearSelection: () -> Unit,
    isRefreshing: StateFlow<Boolean>,
    onTileClicked: (String) -> Unit,
    key: String,
    isFirstLoad: Boolean,
    setBaseTopPadding: (Dp) -> Unit,
    displayLimit: Int,
    onRetryPagination: () -> Unit,
    settingsTheme: SettingsTheme,
) {
    val columns = theme.lists.grid.columns
    val spacing = Arrangement.spacedBy(theme.lists.grid.tileSpacing.dp)
    // With 30 tiles and a limit of 12, only indices 0 to 11 are shown.
    val count = minOf(tilesList.size, displayLimit)
    val background = modifier.background(Color(theme.lists.backgroundColor))
    if (isScrollableGrid) {
        LazyVerticalGrid(GridCells.Fixed(columns), background, state.gridState, verticalArrangement = spacing, horizontalArrangement = spacing) {
            // Keys come from tilesList while content comes from the bound getter. An index the
            // getter has no tile for leaves an empty cell.
            items(count = count, key = { tilesList[it].id }) { index ->
                val tile = state.tileAt(index) ?: return@items
                StorytellerTile(tile, theme, false, onTileClicked, Modifier.fillMaxWidth().then(if (state.animateTilesOnReorder) Modifier.animateItem() else Modifier))
            }
        }
    } else {
        // Every tile is composed at once in fixed rows, and this branch does no scrolling of its
        // own.
        Column(background, verticalArrangement = spacing) {
            (0 until count).chunked(columns).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = spacing) {
                    row.forEach { index ->
                        state.tileAt(index)?.let { tile ->
                            StorytellerTile(tile, theme, false, onTileClicked, Modifier.weight(1f))
                        }
                    }
                    // Spacers fill a short last row so its tiles keep their column width. For
                    // example, 7 tiles in 3 columns give rows of 3, 3 and 1, and the last row gets
                    // 2 spacers.
                    repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}
