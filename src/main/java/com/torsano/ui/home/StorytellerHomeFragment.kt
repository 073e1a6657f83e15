/*
 * Builds a vertical, scrolling column from the home use case's result for the screen key.
 * onViewCreated resolves the theme, paints the background and launches the fetch. show then adds a
 * title plus one view per row, using either the SDK's list views configured from the row or a
 * Compose card collection. Each of those reports its load outcome to a callback that sets its own
 * visibility and its title's. Arguments are written by create and read back through the getters,
 * which throw via requireArguments on a fragment built without them.
 */
package com.torsano.ui.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torsano.Storyteller
import com.torsano.data.remote.model.home.HomeItemType
import com.torsano.data.remote.model.home.LayoutType
import com.torsano.data.remote.model.home.TileType
import com.torsano.data.remote.model.home.VideoType
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.usecases.home.HomeUseCase
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.HomeDto
import com.torsano.ui.compose.components.cards.CardCollection
import com.torsano.ui.compose.components.cards.StorytellerCardDataModel
import com.torsano.ui.compose.components.cards.StorytellerCardState
import com.torsano.ui.compose.components.cards.StorytellerCardViewDelegate
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.HomeComponent
import com.torsano.ui.list.StorytellerClipsGridView
import com.torsano.ui.list.StorytellerClipsRowView
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerListView
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.StorytellerStoriesGridView
import com.torsano.ui.list.StorytellerStoriesRowView
import com.torsano.ui.list.StorytellerStoriesView
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The home screen of a screen key: the server's items in order, each under its title; a video list
 * shows as a row, a grid or a single tile of stories or clips, a card collection as its cards; each
 * hides itself (with its title) when it fails to load or has nothing to show.
 */
class StorytellerHomeFragment : Fragment() {

    private val screenKey: String get() = requireArguments().getString(ARG_SCREEN_KEY).orEmpty()
    /**
     * A missing style falls back to AUTO; a stored name that is not an enum constant makes valueOf
     * throw.
     */
    private val uiStyle: StorytellerListViewStyle
        get() = StorytellerListViewStyle.valueOf(requireArguments().getString(ARG_UI_STYLE) ?: StorytellerListViewStyle.AUTO.name)
    /**
     * Decoded from JSON again on every read and null when create got no theme; listView reads it
     * for each row.
     */
    private val theme: UiTheme?
        get() = requireArguments().getString(ARG_THEME)?.let { Json.decodeFromString(UiTheme.serializer(), it) }

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var items: LinearLayout
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        items = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(items) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment's own theme wins over the global one. The resolved theme colours the
        // background and titles, while the list views get the raw theme and style to resolve on
        // their own.
        val active = (theme ?: Storyteller.globalUiThemeOrDefault()).activeTheme(requireContext(), uiStyle)
        view.setBackgroundColor(active.lists.backgroundColor)
        val homeUseCase = HomeComponent(DiLocator.component()).homeUseCaseProvider.get() as HomeUseCase
        // Runs on the view's lifecycle scope, so the fetch is cancelled with the view and show
        // never touches a destroyed one. A non-success result leaves the column empty.
        viewLifecycleOwner.lifecycleScope.launch {
            val home = homeUseCase.execute(screenKey)
            if (home is OperationResult.Success) show(home.data, active)
        }
    }

    private fun show(home: HomeDto, active: UiTheme.Theme) {
        // Clears earlier rows so a repeated call replaces rather than appends.
        items.removeAllViews()
        home.rows.forEach { row ->
            val title = TextView(requireContext()).apply {
                text = row.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextColor(if (active.isDark()) active.colors.white.primary else active.colors.black.primary)
                // An empty title starts hidden, and the load callbacks keep it hidden.
                isVisible = row.title.isNotEmpty()
            }
            if (row.type == HomeItemType.CARD_COLLECTION) {
                items.addView(title)
                items.addView(cards(row, title))
                // Card rows skip the list-view path below.
                return@forEach
            }
            val list = listView(row)
            list.delegate = object : StorytellerListViewDelegate {
                override fun onTileTapped(id: String) = Unit
                override fun onPlayerDismissed() = Unit
                override fun onDataLoadStarted() = Unit
                override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
                    // The count is already capped at the list's display limit. For example, error
                    // null with 0 tiles hides both views; 5 tiles with a non-empty title shows
                    // both.
                    val shown = error == null && dataCount > 0
                    list.isVisible = shown
                    title.isVisible = shown && row.title.isNotEmpty()
                }
            }
            items.addView(title)
            items.addView(list)
        }
    }

    /** A card collection, hidden with its title when it fails to load or has no cards. */
    private fun cards(row: HomeDto.Row, title: TextView): View = ComposeView(requireContext()).apply {
        // Same rule as for the lists: an error or zero cards hides the collection and its title.
        val delegate = StorytellerCardViewDelegate { _, error, dataCount ->
            val shown = error == null && dataCount > 0
            isVisible = shown
            title.isVisible = shown && row.title.isNotEmpty()
        }
        setContent {
            CardCollection(StorytellerCardDataModel(row.collection), StorytellerCardState(), delegate = delegate)
        }
    }

    private fun listView(row: HomeDto.Row): StorytellerListView {
        // Only ROUND gives round cells; every other tile type falls back to square.
        val cellType = if (row.tileType == TileType.ROUND) StorytellerListViewCellType.ROUND else StorytellerListViewCellType.SQUARE
        // a single tile is a row of one; grids sit in the home's own scrolling
        val limit = if (row.layout == LayoutType.SINGLETON) 1 else row.displayLimit ?: Int.MAX_VALUE
        val context = requireContext()
        return when (row.videoType) {
            // Grids have their own scrolling turned off because the surrounding ScrollView
            // scrolls. A SINGLETON is not GRID, so it falls to a row view.
            VideoType.STORY -> (if (row.layout == LayoutType.GRID) StorytellerStoriesGridView(context).apply { isScrollable = false }
                else StorytellerStoriesRowView(context)).apply {
                // Story lists are filtered by the row's categories; clip lists below use the row's
                // collection.
                configuration = StorytellerStoriesView.ListConfiguration(theme, uiStyle, limit, cellType, row.categories)
            }
            VideoType.CLIP -> (if (row.layout == LayoutType.GRID) StorytellerClipsGridView(context).apply { isScrollable = false }
                else StorytellerClipsRowView(context)).apply {
                configuration = StorytellerClipsView.ListConfiguration(theme, uiStyle, limit, cellType, row.collection)
            }
        }
    }

    companion object {
        private const val ARG_SCREEN_KEY = "screenKey"
        private const val ARG_THEME = "theme"
        private const val ARG_UI_STYLE = "uiStyle"

        /**
         * The theme is stored as a JSON string. A null theme leaves the key out, so the theme
         * getter returns null.
         */
        fun create(screenKey: String, theme: UiTheme?, uiStyle: StorytellerListViewStyle) = StorytellerHomeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SCREEN_KEY, screenKey)
                theme?.let { putString(ARG_THEME, Json.encodeToString(UiTheme.serializer(), it)) }
                putString(ARG_UI_STYLE, uiStyle.name)
            }
        }
    }
}
