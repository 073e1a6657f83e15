package com.torsano.ui.compose

import com.torsano.cliprefactoring.domain.model.clip.ClipModel

/**
 * The tiles of clips: with viewed ordering the clips not viewed yet come first; showTitle tells
 * whether the tiles show the clips' titles. A clip of ClipModel.placeholders is a placeholder tile.
 */
internal fun List<ClipModel>.clipsToTiles(viewedOrdering: Boolean = false, showTitle: Boolean = false): List<TileModel> =
    (if (viewedOrdering) sortedBy { it.isViewed } else this).map { clip ->
        TileModel(
            id = clip.id,
            placeholder = clip in ClipModel.placeholders,
            url = clip.thumbnails,
            profileImage = clip.playcardUrl,
            title = clip.title,
            shortTitle = clip.title,
            unread = !clip.isViewed,
            live = clip.isLive,
            pinned = false,
            alwaysLiveUnread = false,
            showUnreadIndicator = true,
            showTitle = showTitle,
            sortOrder = clip.sortOrder,
            eyebrowText = clip.eyebrow,
        )
    }
