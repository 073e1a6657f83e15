package com.torsano.domain.usecases.interactions

import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.SharedPrefsService
import com.torsano.data.storage.UserService
import com.torsano.data.stories.InMemoryClipLikeServiceImpl
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.TriviaQuizAnswers
import com.torsano.data.stories.UserActivityDto
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult

/**
 * Sends the user's local status (read pages, poll and quiz answers, viewed and liked clips) to the
 * server's store of the user's activity, once per user: a new user starts unsynced.
 */
internal class SaveUserActivityStatusUseCase(
    private val prefsService: SharedPrefsService,
    private val statusRepository: StatusRepository,
    private val clipLikeService: InMemoryClipLikeServiceImpl,
    private val apiService: ApiService,
    private val userService: UserService,
    private val loggingService: LoggingService,
) {
    suspend fun execute() {
        if (prefsService.isRemoteStoreSynced()) return
        val status = statusRepository.buildStatus()
        val store = UserActivityDto(
            readPages = status.readPagesStore,
            pollAnswers = status.pollAnswerStore,
            clipLikes = clipLikeService.clipLikes.filterValues { it }.keys.toList(),
            clipsViewed = status.viewedClipsStore,
            quizAnswers = status.quizAnswerStore?.map { (question, answer) -> TriviaQuizAnswers(question, answer) },
        )
        val token = userService.accessToken()
        when (val result = apiService.saveUserActivityStore(store, token)) {
            // a save that ends after the user changed was the previous user's: the new user stays unsynced
            is OperationResult.Success -> if (userService.accessToken() == token) prefsService.setRemoteStoreSynced(true)
            is OperationResult.Failure -> loggingService.e("User activity not saved", result.error)
        }
    }
}
