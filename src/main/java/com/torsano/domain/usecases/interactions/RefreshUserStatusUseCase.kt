/*
 * Reloads viewed clips from stored read status by clearing the cache's clip ids, refilling them
 * from the stored viewed list, passing the same ids to the clip-viewed use case, and saving.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.cliprefactoring.domain.usecase.clip.AddViewedClipUseCase
import com.torsano.data.storage.ReadStatusService
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.UserStatusCache

internal class RefreshUserStatusUseCase(
    private val readStatusService: ReadStatusService,
    private val statusRepo: StatusRepository,
    private val clipAddViewedUseCase: AddViewedClipUseCase,
) {
    fun refreshUserStatus() {
        readStatusService.status()
            .let { userStatusStore ->
                synchronized(statusRepo) {
                    (statusRepo as UserStatusCache).clipIds.clear()
                }
                statusRepo.addClipsViewed(userStatusStore.viewedClipsStore)
                // toSet drops duplicate ids before the clip module sees them.
                clipAddViewedUseCase.execute(userStatusStore.viewedClipsStore.toSet())
                statusRepo.saveStatus()
            }
    }
}
