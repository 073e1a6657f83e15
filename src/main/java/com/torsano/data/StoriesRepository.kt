/*
 * Holds the loaded stories in a StateFlow together with the categories they came from.
 * fetchStories loads one story or the categories' stories on its scope, applies the read state
 * through StatusRepository, then calls back with the error or null. tryOpenLoadedStories starts
 * the story player activity on whatever is loaded. A change of categories empties the list first.
 */
package com.torsano.data

import android.app.Activity
import android.content.Intent
import com.torsano.data.settings.SettingsService
import com.torsano.data.stories.StatusRepository
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.pager.PagerStateHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The stories of the chosen categories from the server, with the user's read state applied, and
 * the opening of the story player on them.
 */
internal class StoriesRepository(
    private val apiService: ApiService,
    private val settingsService: SettingsService,
    private val statusRepository: StatusRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Volatile, because fetchStories reads it inside a coroutine on the scope, which may run on
     * another thread than setCategories.
     */
    @Volatile
    private var categories: List<String> = emptyList()

    private val stories = MutableStateFlow<List<Story>>(emptyList())
    val storyListState: StateFlow<List<Story>> = stories

    fun setCategories(categories: List<String>) {
        // Lists are compared by content, so setting the same categories keeps the loaded stories.
        if (categories != this.categories) stories.value = emptyList()
        this.categories = categories
    }

    /**
     * Loads the story with the id or external id, else the stories of the categories, then calls
     * onLoaded with the error that kept them from the server, or null.
     */
    fun fetchStories(
        storyId: String? = null,
        externalId: String? = null,
        fetchRemote: Boolean = true,
        onLoaded: suspend (Error?) -> Unit,
    ) {
        scope.launch {
            // With fetchRemote false, stories that are already loaded are reused without a
            // request; an empty list is still loaded.
            if (!fetchRemote && stories.value.isNotEmpty()) return@launch onLoaded(null)
            // An external id comes first. A story id is used on its own only when no categories
            // are set; otherwise the categories' stories are loaded and the id is ignored. For
            // example, storyId "a" with categories ["x"] asks for the stories of x.
            val result = when {
                externalId != null -> apiService.getStoryByExternalId(externalId).map { listOf(it) }
                storyId != null && categories.isEmpty() -> apiService.getStory(storyId).map { listOf(it) }
                else -> apiService.getStories(categories)
            }
            when (result) {
                is OperationResult.Success -> {
                    val shareMethod = settingsService.currentSettings().shareMethod
                    // Replaces the whole list, with each page's read state taken from the status
                    // repository.
                    stories.value = result.data.map { dto ->
                        dto.toStory(shareMethod).let { it.copy(pages = statusRepository.applyReadStatus(it.pages)) }
                    }
                    onLoaded(null)
                }
                is OperationResult.Failure -> onLoaded(Error.StorytellerError(result.error as? Exception))
            }
        }
    }

    /**
     * Opens the story player on the loaded stories of the source, at the story if one is given;
     * false when there is nothing to open.
     */
    fun tryOpenLoadedStories(
        activity: Activity,
        source: StoryListSource,
        storyId: String?,
        isDeepLink: Boolean,
        isCategory: Boolean,
        playbackMode: PlaybackMode,
        isSingleStory: Boolean,
        openedReason: OpenedReason,
        pageId: String? = null,
    ): Boolean {
        val loaded = source.storyListState.value
        // With no id the first loaded story starts; an id that is not loaded, or an empty list,
        // returns false before anything opens.
        val start = if (storyId == null) loaded.firstOrNull() else loaded.firstOrNull { it.id == storyId }
        start ?: return false
        // Kept as a weak reference, so the holder does not keep the activity alive.
        PagerStateHolder.opener = WeakReference(activity)
        // The player is started by class name and gets the start id and every loaded id in order.
        activity.startActivity(
            Intent().setClassName(activity, STORY_PLAYER)
                .putExtra("ARG_STORY_ID", start.id)
                .putExtra("ARG_STORY_IDS", loaded.map { it.id }.toTypedArray())
                .putExtra("ARG_IS_DEEP_LINK", isDeepLink)
                .putExtra("ARG_IS_CATEGORY", isCategory)
                .putExtra("ARG_PLAYBACK_MODE", playbackMode.mode)
                .putExtra("ARG_IS_SINGLE_STORY", isSingleStory)
                .putExtra("ARG_OPENED_REASON", openedReason.serializedValue)
                .putExtra("ARG_PAGE_ID", pageId)
        )
        return true
    }

    /**
     * Any failure counts as zero stories.
     */
    suspend fun countStories(categoryIds: List<String>): Int =
        (apiService.getStoriesCount(categoryIds) as? OperationResult.Success)?.data ?: 0

    /**
     * Only success data is transformed; a failure is returned as it is.
     */
    private fun <T, R> OperationResult<T>.map(transform: (T) -> R): OperationResult<R> = when (this) {
        is OperationResult.Success -> OperationResult.Success(transform(data))
        is OperationResult.Failure -> this
    }

    private companion object {
        const val STORY_PLAYER = "com.torsano.ui.pager.StoryPagerActivity"
    }
}
