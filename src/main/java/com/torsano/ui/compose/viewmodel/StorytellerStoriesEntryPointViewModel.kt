/*
 * Builds the tiles of one stories list from a StoriesRepository of its own, fed with the data
 * model's categories, and forwards taps to the delegate and clicks to the repository's player
 * opening. reloadData tells the delegate a load started, fetches, then on the main thread turns
 * stories into tiles and either publishes them to tilesFlow or parks them in accumulatedTiles
 * while the user scrolls. A click records whether the player opened, and reloadOnDismissPlayer
 * uses that flag so each opening causes at most one reload. The delegate is a var read at each
 * call, so callbacks go to whichever delegate bindComposable set last.
 */
package com.torsano.ui.compose.viewmodel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.torsano.data.StoriesRepository
import com.torsano.data.StoryListSource
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.PageReadStatus
import com.torsano.ui.compose.TileModel
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchQuery
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A list of the stories of the data model's categories: a tap opens the story player on them, and
 * the list loads again when its screen is back from the player, so its tiles show what was read.
 */
internal class StorytellerStoriesEntryPointViewModel @Inject constructor(
    private var delegate: StorytellerListViewDelegate,
    private val dataModel: StorytellerStoriesDataModel,
    searchInput: SearchQuery?,
) : StorytellerEntryPointViewModel(searchInput = searchInput) {

    /**
     * Property initializers and the init block run in declaration order, so component and
     * repository must stay above init; the first reloadData uses both.
     */
    private val component = DiLocator.component()

    // each list keeps its own stories, apart from those the host's open calls load
    private val repository = StoriesRepository(
        component.apiServiceProvider.get(), component.settingsServiceProvider.get(),
        component.statusRepositoryProvider.get(), component.ioCoroutineScopeProvider.get(),
    )

    /**
     * True only between a click whose tryOpenLoadedStories reported success and the next
     * reloadOnDismissPlayer.
     */
    private var isPlayerOpen = false

    init {
        // Runs with the defaults, forceRefresh false and resetList true, so the first load asks
        // the list to scroll to its start.
        reloadData()
    }

    override fun bindComposable(delegate: StorytellerListViewDelegate) {
        this.delegate = delegate
    }

    /**
     * Builds a new use case and runs it on every call, so each read of settingsTheme asks the
     * settings service again.
     */
    override fun getSettingsTheme(): SettingsTheme = AppComponent.settingsThemeGetUseCase(component).execute()

    override fun getPlaceholders(): ImmutableList<TileModel> = persistentListOf()

    override fun onTileTapped(id: String) {
        delegate.onTileTapped(id)
    }

    override fun onTileClicked(
        data: Context,
        id: String,
        theme: UiTheme,
        uiStyle: StorytellerListViewStyle,
        key: String,
        isFromSearch: Boolean,
    ) {
        // Walks the ContextWrapper chain to the Activity the player needs; with no Activity
        // underneath the click does nothing and isPlayerOpen keeps its value.
        val activity = data.activity() ?: return
        // The source is this list's current story list, so the player pages through the stories
        // shown here; the returned Boolean is what later decides whether closing the player
        // reloads.
        isPlayerOpen = repository.tryOpenLoadedStories(
            activity = activity,
            source = StoryListSource(repository.storyListState),
            storyId = id,
            isDeepLink = false,
            isCategory = false,
            playbackMode = PlaybackMode.SINGLE,
            isSingleStory = false,
            openedReason = if (isFromSearch) OpenedReason.SEARCH_TAP else OpenedReason.STORY_LIST_TAPPED,
        )
    }

    override fun reloadOnDismissPlayer() {
        // Returning here keeps a dismissal of a player this list did not open from reloading it.
        if (!isPlayerOpen) return
        // Cleared before reloading so a second call for the same dismissal does nothing.
        isPlayerOpen = false
        delegate.onPlayerDismissed()
        // resetList false sets scrollToStart to false, so the list keeps its position while the
        // tiles pick up the new read state.
        reloadData(resetList = false)
    }

    override fun updateCurrentVisibleItems(items: Set<Int>) = Unit

    override fun shouldAnimate(listMarker: String): Boolean = true

    override fun reloadData(forceRefresh: Boolean, resetList: Boolean) {
        delegate.onDataLoadStarted()
        // Categories are set before every fetch, so a change in the data model's categories shows
        // from the next reload on.
        repository.setCategories(dataModel.categories)
        repository.fetchStories { error ->
            withContext(Dispatchers.Main) {
                // Any error yields an empty list, so a failed reload empties the tiles (or the
                // pending tiles) and reports a count of 0.
                val tiles = if (error == null) repository.storyListState.value.map { it.toTile() }.toImmutableList() else persistentListOf()
                // Clearing first drops tiles parked by an earlier reload, so updateUI can't later
                // replace these newer tiles with older ones.
                accumulatedTiles.clear()
                if (isAccumulating) accumulatedTiles.addAll(tiles) else tilesFlow.value = tiles
                loadedFlow.value = error == null
                // Set on success and on error alike.
                scrollToStart.value = resetList
                // A successful fetch of five stories reports (true, null, 5); an error reports
                // (false, error, 0).
                delegate.onDataLoadComplete(error == null, error, tiles.size)
            }
        }
    }

    override fun search(searchInput: SearchQuery, delegate: StorytellerListViewDelegate) {
        // Reloads the whole list from the categories with the default arguments, so the list
        // returns to its start.
        reloadData()
    }

    /**
     * The title falls back to the internal title when the long display title is empty. A story
     * counts as unread when it has no pages or when any page is not READ: three pages with two
     * READ give unread true.
     */
    private fun Story.toTile() = TileModel(
        id = id,
        placeholder = false,
        url = Thumbnails.empty(),
        profileImage = profilePictureUrl,
        title = titles.longDisplay.ifEmpty { titles.internal },
        shortTitle = titles.internal,
        unread = pages.isEmpty() || pages.any { it.readStatus != PageReadStatus.READ },
        live = isLive,
        pinned = false,
        alwaysLiveUnread = false,
        showUnreadIndicator = true,
        showTitle = true,
        eyebrowText = eyebrow,
    )

    /**
     * A wrapper is unwrapped through baseContext until an Activity turns up; a chain ending in any
     * other non-wrapper context gives null.
     */
    private fun Context.activity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity()
        else -> null
    }
}
