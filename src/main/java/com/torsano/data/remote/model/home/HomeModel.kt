package com.torsano.data.remote.model.home

import kotlinx.serialization.Serializable

/** What an item of a home screen holds: a list of stories or clips, or a collection of cards. */
@Serializable
enum class HomeItemType { VERTICAL_VIDEO_LIST, CARD_COLLECTION }

/** How a video list lays out its tiles: a row, a grid, or one tile alone. */
@Serializable
enum class LayoutType { ROW, GRID, SINGLETON }

/** Which videos a list shows. */
@Serializable
enum class VideoType { STORY, CLIP }

/** The shape of a list's tiles. */
@Serializable
enum class TileType { ROUND, SQUARE }

/** The size of an item's tiles. */
@Serializable
enum class ItemSize { SMALL, MEDIUM, LARGE, REGULAR }
