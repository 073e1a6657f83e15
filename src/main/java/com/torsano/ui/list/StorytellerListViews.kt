/*
 * Each list view hosts a ComposeView that shows StorytellerEntryPoint inside key(reloads).
 * Subclasses supply isGrid and a dataModel derived from their configuration. configuration and
 * isScrollable are Compose state, so setting them recomposes the entry point with a new data model
 * and scroll setting. The entry point's callbacks go through an inner delegate that forwards them
 * to the host's delegate, capping the reported count at the display limit.
 */
package com.torsano.ui.list

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerRowState

/**
 * The SDK's public list views: a row or a grid of story or clip tiles that the host places in its
 * screens (a screen with a lifecycle owner), configured by a ListConfiguration and reporting to its
 * delegate. Each shows StorytellerEntryPoint for its configuration, with a view model of its own.
 */
abstract class StorytellerListView(context: Context) : FrameLayout(context) {
    var delegate: StorytellerListViewDelegate? = null

    /**
     * Compose state used only as the key below; changing it discards the entry point and
     * everything it remembered, so it is created again.
     */
    private var reloads by mutableIntStateOf(0)

    /**
     * Read during composition. Subclasses derive it from Compose state, so configuration changes
     * reach the entry point.
     */
    internal abstract val dataModel: StorytellerDataModel
    internal abstract val isGrid: Boolean
    /**
     * Defaults to true; only the grid views override it with their isScrollable.
     */
    internal open val scrolls: Boolean = true

    /** What the list's entry point reports, told to the delegate; the count is that of the tiles shown. */
    private val listDelegate = object : StorytellerListViewDelegate {
        override fun onTileTapped(id: String) {
            delegate?.onTileTapped(id)
        }

        override fun onPlayerDismissed() {
            delegate?.onPlayerDismissed()
        }

        override fun onDataLoadStarted() {
            delegate?.onDataLoadStarted()
        }

        override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
            // For example, 12 tiles loaded with displayLimit 5 report 5; with the default
            // Int.MAX_VALUE the count passes through unchanged.
            delegate?.onDataLoadComplete(success, error, minOf(dataCount, dataModel.displayLimit))
        }
    }

    /**
     * The lambda given to setContent runs only at composition, after the subclass constructors
     * have set isGrid and configuration, which are not yet initialised while this init block runs.
     */
    init {
        addView(ComposeView(context).apply {
            setContent {
                key(reloads) {
                    // The grid or row state is remembered per key, so isGrid picks its type when
                    // first composed, and a reload starts with a fresh state and scroll position.
                    StorytellerEntryPoint(
                        state = remember { if (isGrid) StorytellerGridState() else StorytellerRowState() },
                        dataModel = dataModel,
                        isGrid = isGrid,
                        isTappable = true,
                        delegate = listDelegate,
                        scoped = true,
                        isScrollableGrid = scrolls,
                    )
                }
            }
        })
    }

    /** Loads the list's data again and shows it; the view also loads when it is attached. */
    fun reloadData() {
        // Any new value changes the key; the number itself is never read for anything else.
        reloads++
    }
}

abstract class StorytellerStoriesView(context: Context) : StorytellerListView(context) {
    /**
     * Compose state, so assigning a new configuration recomposes the entry point with a data model
     * built from it.
     */
    var configuration: ListConfiguration by mutableStateOf(ListConfiguration())

    val uiStyle: StorytellerListViewStyle get() = configuration.uiStyle
    val cellType: StorytellerListViewCellType get() = configuration.cellType
    val theme: UiTheme? get() = configuration.theme

    /**
     * displayLimit defaults to Int.MAX_VALUE, which leaves the count reported to the delegate
     * uncapped.
     */
    data class ListConfiguration(
        val theme: UiTheme? = null,
        val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = Int.MAX_VALUE,
        val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val categoryIds: List<String>? = null,
    )

    /**
     * Built anew on every read from the current configuration; a null categoryIds is passed as an
     * empty list.
     */
    override val dataModel: StorytellerDataModel
        get() = with(configuration) { StorytellerStoriesDataModel(categoryIds.orEmpty(), theme, uiStyle, displayLimit, cellType) }
}

abstract class StorytellerClipsView(context: Context) : StorytellerListView(context) {
    var configuration: ListConfiguration by mutableStateOf(ListConfiguration())

    val uiStyle: StorytellerListViewStyle get() = configuration.uiStyle
    val cellType: StorytellerListViewCellType get() = configuration.cellType
    val theme: UiTheme? get() = configuration.theme

    data class ListConfiguration(
        val theme: UiTheme? = null,
        val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = Int.MAX_VALUE,
        val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val collectionId: String? = null,
    )

    /**
     * Built anew on every read; a null collectionId is passed as an empty string.
     */
    override val dataModel: StorytellerDataModel
        get() = with(configuration) { StorytellerClipsDataModel(collectionId.orEmpty(), theme, uiStyle, displayLimit, cellType) }
}

class StorytellerStoriesRowView(context: Context) : StorytellerStoriesView(context) {
    override val isGrid = false
}

class StorytellerStoriesGridView(context: Context) : StorytellerStoriesView(context) {
    /**
     * Compose state read through scrolls during composition, so changing it after creation takes
     * effect on the next recomposition; the home fragment sets it to false.
     */
    var isScrollable: Boolean by mutableStateOf(true)
    override val isGrid = true
    override val scrolls get() = isScrollable
}

class StorytellerClipsRowView(context: Context) : StorytellerClipsView(context) {
    override val isGrid = false
}

class StorytellerClipsGridView(context: Context) : StorytellerClipsView(context) {
    /**
     * Works like the stories grid: scrolls reads this state, so the entry point's isScrollableGrid
     * follows it.
     */
    var isScrollable: Boolean by mutableStateOf(true)
    override val isGrid = true
    override val scrolls get() = isScrollable
}
