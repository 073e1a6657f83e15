package com.torsano.data

import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * What a list of tiles (StorytellerEntryPoint) shows and how: its content, theme, style, display
 * limit and cell type, as a list view's configuration gives them.
 */
sealed class StorytellerDataModel {
    abstract val theme: UiTheme?
    abstract val uiStyle: StorytellerListViewStyle
    abstract val displayLimit: Int
    abstract val cellType: StorytellerListViewCellType

    /** How many tiles a row shows across its width; null: tiles of their own size. */
    abstract val visibleTiles: Float?

    /** The content the list shows (its categories or its collection). */
    abstract val id: String

    /** The key of the list's view model: the kind of list and its content. */
    val key: String get() = "${this::class.simpleName}:$id"

    val isRound: Boolean get() = cellType == StorytellerListViewCellType.ROUND
}

/** The stories of the categories (all stories when none is given). */
data class StorytellerStoriesDataModel(
    val categories: List<String>,
    override val theme: UiTheme?,
    override val uiStyle: StorytellerListViewStyle,
    override val displayLimit: Int,
    override val cellType: StorytellerListViewCellType,
    override val visibleTiles: Float? = null,
) : StorytellerDataModel() {
    override val id: String get() = categories.joinToString(",")
}

/** The clips of a collection. */
data class StorytellerClipsDataModel(
    val collection: String,
    override val theme: UiTheme?,
    override val uiStyle: StorytellerListViewStyle,
    override val displayLimit: Int,
    override val cellType: StorytellerListViewCellType,
    override val visibleTiles: Float? = null,
) : StorytellerDataModel() {
    override val id: String get() = collection
}
