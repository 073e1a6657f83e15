package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.UserService
import com.torsano.data.stories.InMemoryClipLikeServiceImpl
import com.torsano.data.stories.UserActivityDto
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The user's liked clips: kept in the like service and, after each change, sent to the server's
 * store of the user's activity (only its list of likes; the store's other lists stay as they are);
 * read back from that store at the SDK's start, since the like service starts empty.
 */
internal class ClipLikeStore(
    private val likeService: InMemoryClipLikeServiceImpl,
    private val apiService: ApiService,
    private val userService: UserService,
    private val loggingService: LoggingService,
    private val scope: CoroutineScope,
) {
    private val saveMutex = Mutex()

    fun contains(clipId: String): Boolean = likeService.clipLikes[clipId] == true

    fun setLiked(clipIds: Set<String>, liked: Boolean) {
        synchronized(likeService) { clipIds.forEach { likeService.clipLikes[it] = liked } }
        scope.launch { save() }
    }

    /** The server's likes of the user; a clip liked or unliked here since keeps its state. */
    suspend fun load() {
        when (val result = apiService.getUserActivityStore(userService.accessToken())) {
            is OperationResult.Success -> synchronized(likeService) {
                result.data.clipLikes.orEmpty().forEach { likeService.clipLikes.putIfAbsent(it, true) }
            }
            is OperationResult.Failure -> loggingService.e("Clip likes not read", result.error)
        }
    }

    suspend fun save() = saveMutex.withLock {
        val likes = synchronized(likeService) { likeService.clipLikes.filterValues { it }.keys.toList() }
        val store = UserActivityDto(readPages = null, pollAnswers = null, clipLikes = likes, clipsViewed = null, quizAnswers = null)
        val result = apiService.saveUserActivityStore(store, userService.accessToken())
        if (result is OperationResult.Failure) loggingService.e("Clip likes not saved", result.error)
    }
}

internal class ClipContainsLikedUseCase(private val likes: ClipLikeStore) {
    operator fun invoke(clipId: String): Boolean = likes.contains(clipId)
}

internal class ClipRemoveLikedUseCase(private val likes: ClipLikeStore) {
    operator fun invoke(clipId: String) = likes.setLiked(setOf(clipId), false)
}

/** The shares made of clips in this session, counted per clip. */
internal class ClipAddSharedUseCase(private val sharedCounts: MutableMap<String, Int>) {
    operator fun invoke(clipId: String) {
        synchronized(sharedCounts) { sharedCounts[clipId] = (sharedCounts[clipId] ?: 0) + 1 }
    }
}

internal class ClipGetSharedCountUseCase(val repository: ClipRepository)

/** The subtitle lines of a clip's WebVTT file (its cues' text), downloaded once and then cached. */
internal class ClipGetSubtitlesUseCase(private val repository: ClipRepository) {
    suspend operator fun invoke(url: String): List<String> {
        val path = repository.fetchCachedFile(url) ?: return emptyList()
        return File(path).readLines()
            .filter { it.isNotBlank() && !it.startsWith("WEBVTT") && !it.contains("-->") && it.toIntOrNull() == null }
    }
}

/** Whether the user turned subtitles on for every clip. */
internal class ClipSubtitleGlobalStorage {
    @Volatile private var enabled = false
    fun isSubtitleGlobalEnabled(): Boolean = enabled
    fun setSubtitleGlobalEnabled(isEnabled: Boolean) { enabled = isEnabled }
}

internal class ClipSubtitleGlobalEnabledUseCase(val storage: ClipSubtitleGlobalStorage)

internal class ClipSetSubtitleGlobalUseCase(private val storage: ClipSubtitleGlobalStorage) {
    operator fun invoke(isEnabled: Boolean) = storage.setSubtitleGlobalEnabled(isEnabled)
}

/** Follows a category: it is kept in the user's attributes (the repository's category store). */
internal class ClipFollowCategoryUseCase(val repository: ClipRepository) {
    operator fun invoke(categoryId: String) = repository.categoryStore.userAttributes.addFollowedCategory(categoryId)
}

internal class ClipUnfollowCategoryUseCase(val repository: ClipRepository) {
    operator fun invoke(categoryId: String) = repository.categoryStore.userAttributes.removeFollowedCategory(categoryId)
}

/** Whether a category is followed, and the server's word on whether more may be followed. */
internal class ClipFollowStatusUseCase(val repository: ClipRepository) {
    fun isFollowing(categoryId: String): Boolean = categoryId in repository.categoryStore.userAttributes.getFollowedCategories()

    suspend fun status(): OperationResult<FollowCategoryStatusModel> = repository.fetchFollowCategoryStatus()
}
