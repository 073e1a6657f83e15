package com.torsano.remote.dtos

import com.torsano.data.remote.model.home.HomeItemType
import com.torsano.data.remote.model.home.LayoutType
import com.torsano.data.remote.model.home.TileType
import com.torsano.data.remote.model.home.VideoType
import kotlinx.serialization.Serializable

/**
 * A home screen: its items in order, each a story or clip list (of some categories or a collection)
 * or a collection of cards.
 */
@Serializable
data class HomeDto(
    val id: String,
    val rows: List<Row> = emptyList(),
) {
    @Serializable
    data class Row(
        val type: HomeItemType = HomeItemType.VERTICAL_VIDEO_LIST,
        val title: String = "",
        val videoType: VideoType = VideoType.STORY,
        val layout: LayoutType = LayoutType.ROW,
        val tileType: TileType = TileType.SQUARE,
        val displayLimit: Int? = null,
        val categories: List<String> = emptyList(),
        val collection: String? = null,
    )
}
