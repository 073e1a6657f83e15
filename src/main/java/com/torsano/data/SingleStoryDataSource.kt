/*
 * Opens the story player for one story or for a page's story. It records why the player was
 * opened, clears the repository's categories and loads through StoriesRepository. Once the load
 * ends, it asks the repository on the main thread to open what was loaded and reports the result
 * to an EventListener or an error callback. The two coroutine classes are load callbacks of the
 * same shape, one for a category's stories and one for a story found by external id.
 */
package com.torsano.data

import android.app.Activity
import com.torsano.EventListener
import com.torsano.LoadingFailedEvent
import com.torsano.LoadingStartedEvent
import com.torsano.LoadingSucceededEvent
import com.torsano.data.clips.ClipsRepository
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens single stories and pages outside a list (from the host's calls and links).
 */
internal class SingleStoryDataSource(
    val storiesRepository: Lazy<StoriesRepository>,
    val clipsDataSource: Lazy<ClipsRepository>,
    private val apiService: ApiService,
    private val scope: CoroutineScope,
) {
    /** Why the player was opened, for its analytics. */
    class AnalyticsSessionState {
        @Volatile
        var openedReason: OpenedReason? = null
    }

    val analyticsSessionState: Lazy<AnalyticsSessionState> = lazy { AnalyticsSessionState() }

    @Volatile
    private var uiStyle = StorytellerListViewStyle.AUTO

    fun currentStateKey(): String = STATE_KEY

    fun prepareState(key: String, uiStyle: StorytellerListViewStyle) {
        // The style is stored only for this source's own key; any other key is ignored.
        if (key == STATE_KEY) this.uiStyle = uiStyle
    }

    fun openStory(
        activity: Activity,
        storyId: String?,
        storiesPathId: String?,
        openedReason: OpenedReason,
        listener: EventListener,
        pageId: String? = null,
    ) {
        // Set before loading, so the reason is already in place when the player opens.
        analyticsSessionState.value.openedReason = openedReason
        val repository = storiesRepository.value
        // With no categories, fetchStories asks for the single story when an id is given; a change
        // from other categories also empties the loaded list.
        repository.setCategories(emptyList())
        listener.onEvent(LoadingStartedEvent)
        // The story id wins over the path id; the callback runs after the load with its error, or
        // with null.
        repository.fetchStories(storyId = storyId ?: storiesPathId) { error ->
            open(activity, storyId ?: storiesPathId, openedReason, listener, error, pageId)
        }
    }

    fun openPage(activity: Activity, pageId: String?, openedReason: OpenedReason, onError: (Error) -> Unit) {
        // A null or blank page id fails at once, and no request is made.
        if (pageId.isNullOrBlank()) return onError(Error.ListDoesNotHaveStoryWithIdError())
        scope.launch {
            // Runs on the source's scope; both outcomes switch to the main thread before they open
            // or report.
            when (val result = apiService.getStoryByPageId(pageId)) {
                is OperationResult.Success -> withContext(Dispatchers.Main) {
                    // Opens by the story id that the server gave for the page and passes the page
                    // id on; only a failed loading event reaches onError.
                    openStory(activity, result.data.id, null, openedReason, { event ->
                        if (event is LoadingFailedEvent) onError(event.error)
                    }, pageId)
                }
                is OperationResult.Failure -> withContext(Dispatchers.Main) {
                    onError(Error.ListDoesNotHaveStoryWithIdError(result.error as? Exception))
                }
            }
        }
    }

    private suspend fun open(
        activity: Activity, storyId: String?, reason: OpenedReason, listener: EventListener, error: Error?, pageId: String?,
    ) =
        withContext(Dispatchers.Main) {
            val repository = storiesRepository.value
            // The opening is tried only when the load had no error; a story id that is not among
            // the loaded stories also makes this false.
            val opened = error == null && repository.tryOpenLoadedStories(
                activity, StoryListSource(repository.storyListState), storyId,
                isDeepLink = reason.isDeeplink(), isCategory = false, playbackMode = PlaybackMode.SINGLE,
                isSingleStory = true, openedReason = reason, pageId = pageId,
            )
            // Without a load error, a failure is reported as the list not having the story.
            listener.onEvent(if (opened) LoadingSucceededEvent else LoadingFailedEvent(error ?: Error.ListDoesNotHaveStoryWithIdError()))
        }

    private companion object {
        const val STATE_KEY = "singleStory"
    }
}

/**
 * Opens a category's loaded stories at the story, or reports that they could not be opened.
 */
internal class OpenCategoryCoroutine(
    private val repository: StoriesRepository,
    private val activity: Activity,
    private val storyId: String?,
    private val listener: EventListener,
    private val openedReason: OpenedReason,
) : suspend (Error?) -> Unit {
    override suspend fun invoke(error: Error?) = withContext(Dispatchers.Main) {
        // Same steps as a single story's open, but marked as a category and not single, so the
        // player gets the category's whole list; a null id starts at the first story.
        val opened = error == null && repository.tryOpenLoadedStories(
            activity, StoryListSource(repository.storyListState), storyId, isDeepLink = openedReason.isDeeplink(),
            isCategory = true, playbackMode = PlaybackMode.SINGLE, isSingleStory = false, openedReason = openedReason,
        )
        listener.onEvent(if (opened) LoadingSucceededEvent else LoadingFailedEvent(error ?: Error.ListDoesNotHaveStoryWithIdError()))
    }
}

/**
 * Opens the story loaded by its external id, or reports the error.
 */
internal class OpenStoryByExternalIdCoroutine(
    private val onError: (Error) -> Unit,
    private val repository: StoriesRepository,
    private val activity: Activity,
    private val openedReason: OpenedReason,
) : suspend (Error?) -> Unit {
    override suspend fun invoke(error: Error?) = withContext(Dispatchers.Main) {
        // With no story id the player starts at the first loaded story, and the open is never
        // marked as a deep link.
        val opened = error == null && repository.tryOpenLoadedStories(
            activity, StoryListSource(repository.storyListState), null, isDeepLink = false,
            isCategory = false, playbackMode = PlaybackMode.SINGLE, isSingleStory = true, openedReason = openedReason,
        )
        if (!opened) onError(error ?: Error.ListDoesNotHaveStoryWithIdError())
    }
}
