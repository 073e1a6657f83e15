/*
 * Display data for one tile: its id, thumbnails, titles and unread, live and pinned flags.
 */
package com.torsano.ui.compose

import com.torsano.domain.entities.thumbnails.Thumbnails

/**
 * Only sortOrder has a default (0) and only eyebrowText is nullable, so callers must pass every
 * other field.
 */
data class TileModel(
    val id: String,
    val placeholder: Boolean,
    val url: Thumbnails,
    val profileImage: String,
    val title: String,
    val shortTitle: String,
    val unread: Boolean,
    val live: Boolean,
    val pinned: Boolean,
    val alwaysLiveUnread: Boolean,
    val showUnreadIndicator: Boolean,
    val showTitle: Boolean,
    val sortOrder: Int = 0,
    val eyebrowText: String?,
)
