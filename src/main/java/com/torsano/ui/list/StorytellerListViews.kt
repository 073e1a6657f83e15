package com.torsano.ui.list

import android.content.Context
import android.widget.FrameLayout
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * The SDK's public list views: a row or a grid of story or clip tiles that the host places in its
 * screens, configured by a ListConfiguration and reporting to its delegate.
 */
abstract class StorytellerListView(context: Context) : FrameLayout(context) {
    var delegate: StorytellerListViewDelegate? = null
}

abstract class StorytellerStoriesView(context: Context) : StorytellerListView(context) {
    var configuration: ListConfiguration = ListConfiguration()

    data class ListConfiguration(
        val theme: UiTheme? = null,
        val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = Int.MAX_VALUE,
        val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val categoryIds: List<String>? = null,
    )
}

abstract class StorytellerClipsView(context: Context) : StorytellerListView(context) {
    var configuration: ListConfiguration = ListConfiguration()

    data class ListConfiguration(
        val theme: UiTheme? = null,
        val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = Int.MAX_VALUE,
        val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val collectionId: String? = null,
    )
}

class StorytellerStoriesRowView(context: Context) : StorytellerStoriesView(context)

class StorytellerStoriesGridView(context: Context) : StorytellerStoriesView(context) {
    var isScrollable: Boolean = true
}

class StorytellerClipsRowView(context: Context) : StorytellerClipsView(context)

class StorytellerClipsGridView(context: Context) : StorytellerClipsView(context) {
    var isScrollable: Boolean = true
}
