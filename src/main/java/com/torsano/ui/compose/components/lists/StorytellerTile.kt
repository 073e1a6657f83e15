/*
 * Draws one list tile and reports which tiles are on screen. StorytellerTile reads its sizes from
 * dimension resources and its colours from the theme's circular or rectangular tile settings,
 * chosen by isRound. TrackVisibleItems watches a row or grid state's visible indices and passes
 * each new set to the view model.
 */
package com.torsano.ui.compose.components.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.viewmodel.StorytellerEntryPointViewModel

/**
 * A tile: its picture, round or square, and its title in the theme's colours. An unread round
 * tile has the unread border colour, an unread square tile the unread label; a tap opens it.
 */
@Composable
internal fun StorytellerTile(
    tile: TileModel,
    theme: UiTheme.Theme,
    isRound: Boolean,
    onTileClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val size = dimensionResource(R.dimen.storyteller_list_tile_size)
    val circular = theme.tiles.circularTile
    val rectangular = theme.tiles.rectangularTile
    // Placeholder tiles ignore taps. Padding comes after clickable, so the margin around the
    // picture is tappable too.
    Column(
        modifier.clickable(enabled = !tile.placeholder) { onTileClicked(tile.id) }
            .padding(dimensionResource(R.dimen.storyteller_list_tile_margin)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            val shape = if (isRound) CircleShape else RoundedCornerShape(theme.primitives.cornerRadius.dp)
            val picture = Modifier.size(size).clip(shape).background(Color(theme.colors.primary))
            // Both colours come from the circular tile settings, and the border is drawn only on
            // round tiles.
            val border = if (tile.unread) circular.unreadIndicatorColor else circular.readIndicatorBorderColor
            // The picture falls back from medium to small to the profile image, and an empty
            // profile image counts as none. With no picture at all, only the primary colour behind
            // it shows.
            AsyncImage(
                model = tile.url.medium ?: tile.url.small ?: tile.profileImage.takeIf { it.isNotEmpty() },
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = if (isRound) picture.border(dimensionResource(R.dimen.storyteller_list_tile_border), Color(border), shape) else picture,
            )
            // The unread label needs a square, unread, non-placeholder tile with
            // showUnreadIndicator set; round tiles show unread by their border colour instead.
            if (!isRound && tile.unread && tile.showUnreadIndicator && !tile.placeholder) {
                Text(
                    stringResource(R.string.storyteller_list_unread),
                    color = Color(rectangular.unreadIndicator.textColor),
                    modifier = Modifier.align(Alignment.TopStart).background(Color(rectangular.unreadIndicator.backgroundColor)),
                )
            }
        }
        // The title is as wide as the picture, so it wraps under it and shows at most two lines.
        if (tile.showTitle) {
            val title = if (isRound) circular.title else rectangular.title
            Text(
                tile.title,
                color = Color(if (tile.unread) title.unreadTextColor else title.readTextColor),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(size),
            )
        }
    }
}

/** Tells the view model which tiles are on screen whenever that changes. */
@Composable
internal fun TrackVisibleItems(state: StorytellerDataState, viewModel: StorytellerEntryPointViewModel) {
    // Restarts when the state or the view model changes. snapshotFlow skips a set equal to the
    // last one, so scrolling that keeps the same tiles on screen sends nothing.
    LaunchedEffect(state, viewModel) {
        snapshotFlow { state.visibleItemIndices }.collect { viewModel.updateCurrentVisibleItems(it) }
    }
}
