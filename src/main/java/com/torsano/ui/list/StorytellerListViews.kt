package com.torsano.ui.list

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import coil.load
import com.torsano.R
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.data.StoriesRepository
import com.torsano.data.StoryListSource
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.PageReadStatus
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SDK's public list views: a row or a grid of story or clip tiles that the host places in its
 * screens, configured by a ListConfiguration and reporting to its delegate.
 */
abstract class StorytellerListView(context: Context) : FrameLayout(context) {
    var delegate: StorytellerListViewDelegate? = null

    /** Loads the list's data again and shows it; the view also loads when it is attached. */
    abstract fun reloadData()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reloadData()
    }

    /** 0 for a row, else the grid's columns. */
    internal abstract val columns: Int
    internal open val scrolls: Boolean = true

    /** The theme of the list's style; the list takes its background colour. */
    internal fun activeTheme(theme: UiTheme?, uiStyle: StorytellerListViewStyle): UiTheme.Theme =
        (theme ?: com.torsano.Storyteller.globalUiThemeOrDefault()).activeTheme(context, uiStyle)
            .also { setBackgroundColor(it.lists.backgroundColor) }

    /** The tile's container: a scrolling row, or a grid of [columns] that scrolls when asked. */
    internal fun tileContainer(): ViewGroup {
        removeAllViews()
        if (columns == 0) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            addView(HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false; addView(row) })
            return row
        }
        val grid = GridLayout(context).apply { columnCount = columns }
        addView(if (scrolls) ScrollView(context).apply { addView(grid) } else grid)
        return grid
    }

    /** A tile: the picture, round or square, and the title in the theme's colours. */
    internal fun tile(
        theme: UiTheme.Theme,
        cellType: StorytellerListViewCellType,
        title: String,
        imageUrl: String,
        isRead: Boolean,
        onClick: () -> Unit,
    ): View {
        val size = resources.getDimensionPixelSize(R.dimen.storyteller_list_tile_size)
        val round = cellType == StorytellerListViewCellType.ROUND
        val circular = theme.tiles.circularTile
        val rectangular = theme.tiles.rectangularTile
        val picture = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            background = GradientDrawable().apply {
                setColor(theme.colors.primary)
                if (round) {
                    shape = GradientDrawable.OVAL
                    val border = if (isRead) circular.readIndicatorBorderColor else circular.unreadIndicatorColor
                    setStroke(resources.getDimensionPixelSize(R.dimen.storyteller_list_tile_border), border)
                } else {
                    cornerRadius = theme.primitives.cornerRadius * resources.displayMetrics.density
                }
            }
            if (imageUrl.isNotEmpty()) load(imageUrl)
        }
        val pictureBox = FrameLayout(context).apply {
            addView(picture, LayoutParams(size, size))
            if (!round && !isRead) {
                addView(
                    TextView(context).apply {
                        id = R.id.storyteller_list_unread_indicator
                        setText(R.string.storyteller_list_unread)
                        setTextColor(rectangular.unreadIndicator.textColor)
                        setBackgroundColor(rectangular.unreadIndicator.backgroundColor)
                    },
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START),
                )
            }
        }
        val titleColors = if (round) circular.title else rectangular.title
        val titleView = TextView(context).apply {
            id = R.id.storyteller_list_tile_title
            text = title
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(if (isRead) titleColors.readTextColor else titleColors.unreadTextColor)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val margin = resources.getDimensionPixelSize(R.dimen.storyteller_list_tile_margin)
            setPadding(margin, margin, margin, margin)
            isActivated = !isRead
            addView(pictureBox)
            addView(titleView, LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT))
            setOnClickListener { onClick() }
        }
    }

    /**
     * Once the list's screen is back from the player that [host] started, the delegate hears the player was
     * dismissed and the list loads again, so its tiles show what the player marked read.
     */
    internal fun reloadOnReturnTo(host: Activity) {
        host.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (activity !== host) return
                host.application.unregisterActivityLifecycleCallbacks(this)
                delegate?.onPlayerDismissed()
                reloadData()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    internal fun activity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}

abstract class StorytellerStoriesView(context: Context) : StorytellerListView(context) {
    var configuration: ListConfiguration = ListConfiguration()

    val uiStyle: StorytellerListViewStyle get() = configuration.uiStyle
    val cellType: StorytellerListViewCellType get() = configuration.cellType
    val theme: UiTheme? get() = configuration.theme

    data class ListConfiguration(
        val theme: UiTheme? = null,
        val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        val displayLimit: Int = Int.MAX_VALUE,
        val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val categoryIds: List<String>? = null,
    )

    // each list keeps its own stories, apart from those the host's open calls load
    private val repository by lazy {
        val component = DiLocator.component()
        StoriesRepository(
            component.apiServiceProvider.get(), component.settingsServiceProvider.get(),
            component.statusRepositoryProvider.get(), component.ioCoroutineScopeProvider.get(),
        )
    }

    override fun reloadData() {
        val config = configuration
        delegate?.onDataLoadStarted()
        repository.setCategories(config.categoryIds.orEmpty())
        repository.fetchStories { error ->
            withContext(Dispatchers.Main) {
                val stories = if (error == null) repository.storyListState.value.take(config.displayLimit) else emptyList()
                show(config, stories)
                delegate?.onDataLoadComplete(error == null, error, stories.size)
            }
        }
    }

    private fun show(config: ListConfiguration, stories: List<Story>) {
        val theme = activeTheme(config.theme, config.uiStyle)
        val container = tileContainer()
        stories.forEach { story ->
            val isRead = story.pages.isNotEmpty() && story.pages.all { it.readStatus == PageReadStatus.READ }
            val title = story.titles.longDisplay.ifEmpty { story.titles.internal }
            container.addView(tile(theme, config.cellType, title, story.profilePictureUrl, isRead) { open(story.id) })
        }
    }

    private fun open(storyId: String) {
        delegate?.onTileTapped(storyId)
        val activity = activity() ?: return
        val opened = repository.tryOpenLoadedStories(
            activity = activity,
            source = StoryListSource(repository.storyListState),
            storyId = storyId,
            isDeepLink = false,
            isCategory = false,
            playbackMode = PlaybackMode.SINGLE,
            isSingleStory = false,
            openedReason = OpenedReason.STORY_LIST_TAPPED,
        )
        if (opened) reloadOnReturnTo(activity)
    }
}

abstract class StorytellerClipsView(context: Context) : StorytellerListView(context) {
    var configuration: ListConfiguration = ListConfiguration()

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

    private val clipApi by lazy { DiLocator.component().apiServiceProvider.get() as ClipApiService }
    private val scope by lazy { DiLocator.component().ioCoroutineScopeProvider.get() }

    override fun reloadData() {
        val config = configuration
        delegate?.onDataLoadStarted()
        scope.launch {
            // the collection's feed page by page, up to the display limit
            val clips = mutableListOf<ClipResponse>()
            var failure: Error? = if (config.collectionId.isNullOrEmpty()) Error.StorytellerError() else null
            var page = 0
            while (failure == null && clips.size < config.displayLimit) {
                when (val result = clipApi.getClipFeed(config.collectionId!!, LinkedHashMap(), "", page++, null)) {
                    is OperationResult.Success -> {
                        clips += result.data.clips
                        if (result.data.clips.isEmpty() || clips.size >= result.data.totalCount) break
                    }
                    is OperationResult.Failure -> failure = Error.StorytellerError(result.error as? Exception)
                }
            }
            val shown = if (failure == null) clips.take(config.displayLimit) else emptyList()
            withContext(Dispatchers.Main) {
                show(config, shown)
                delegate?.onDataLoadComplete(failure == null, failure, shown.size)
            }
        }
    }

    private fun show(config: ListConfiguration, clips: List<ClipResponse>) {
        val theme = activeTheme(config.theme, config.uiStyle)
        val container = tileContainer()
        clips.forEach { clip ->
            val picture = clip.thumbnails?.medium ?: clip.thumbnails?.small ?: clip.playcardUrl.orEmpty()
            container.addView(tile(theme, config.cellType, clip.description.orEmpty(), picture, false) { open(config, clip.id.orEmpty(), theme) })
        }
    }

    /** A clip tile's tap opens the clips player on the list's collection at that clip. */
    private fun open(config: ListConfiguration, clipId: String, theme: UiTheme.Theme) {
        delegate?.onTileTapped(clipId)
        ClipActivityBase.launch(context, config.collectionId.orEmpty(), clipId, OpenedReason.CLIP_LIST_TAPPED, null, null, theme)
    }
}

class StorytellerStoriesRowView(context: Context) : StorytellerStoriesView(context) {
    override val columns = 0
}

class StorytellerStoriesGridView(context: Context) : StorytellerStoriesView(context) {
    var isScrollable: Boolean = true
    override val columns = 2
    override val scrolls get() = isScrollable
}

class StorytellerClipsRowView(context: Context) : StorytellerClipsView(context) {
    override val columns = 0
}

class StorytellerClipsGridView(context: Context) : StorytellerClipsView(context) {
    var isScrollable: Boolean = true
    override val columns = 2
    override val scrolls get() = isScrollable
}
