/*
 * Replaces local interaction state with the user's server activity. It fetches activity by
 * external id, clears the status repository, replays poll answers, read pages, likes, quiz answers
 * and viewed clips, then saves.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.cliprefactoring.domain.usecase.clip.AddViewedClipUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipAddLikedUseCase
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.UserService
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipLikeServiceImpl
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.StoryFetcher
import com.torsano.data.stories.UserStatusCache

internal class SyncUserActivityUseCase(
    private val userActivityDtoRepo: StoryFetcher,
    private val statusRepo: StatusRepository,
    private val loggingService: LoggingService,
    private val inMemoryClipLikeService: InMemoryClipLikeService,
    private val userService: UserService,
    private val clipAddViewedUseCase: AddViewedClipUseCase,
    private val clipAddLikedUseCase: ClipAddLikedUseCase,
) {
    suspend fun syncUserActivity() {
        // Without stored user input or an external id there is nothing to sync, so it returns
        // before any fetch.
        val externalId = userService.preferenceService.getUserInput()?.externalId ?: return
        try {
            userActivityDtoRepo.fetchUserActivity(externalId)
        } catch (e: Exception) {
            loggingService.e("Problems with getting user activity data", e)
            // Returning here, before clearAll, keeps local state intact when the fetch fails.
            return
        }

        // Activity is read from the fetcher's property; if it is null, nothing is cleared or
        // saved.
        userActivityDtoRepo.userActivity?.let { dto ->
            statusRepo.apply {
                // Clearing first makes the replay rebuild state instead of merging it; a null list
                // in the dto just skips that kind.
                clearAll()
                dto.pollAnswers?.let {
                    it.forEach {
                        markPollAnswered(it)
                    }
                }
                dto.readPages?.let {
                    it.forEach {
                        markPageRead(it)
                    }
                }

                // Each liked id is set to true in the in-memory like map; the cast throws for
                // other implementations.
                dto.clipLikes?.let {
                    it.forEach { clipId ->
                        (inMemoryClipLikeService as InMemoryClipLikeServiceImpl).clipLikes[clipId] = true
                    }
                    clipAddLikedUseCase.execute(it.toSet())
                }

                dto.quizAnswers?.let {
                    it.forEach { quizAnswer -> recordQuizAnswer(quizAnswer.quizId, quizAnswer.answerId) }
                }

                // Viewed ids are added under the repository lock, as the other clip use cases do.
                dto.clipsViewed?.let {
                    synchronized(statusRepo) {
                        (statusRepo as UserStatusCache).clipIds.addAll(it)
                    }
                    clipAddViewedUseCase.execute(it.toSet())
                }

                statusRepo.saveStatus()
            }
        }
    }
}
