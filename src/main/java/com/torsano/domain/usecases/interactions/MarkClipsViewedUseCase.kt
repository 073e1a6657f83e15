/*
 * Records viewed clips by adding their ids to the status cache's clip set while holding the
 * repository's lock, then saves the status.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.UserStatusCache

internal class MarkClipsViewedUseCase(
    private val loggingService: LoggingService,
    private val statusRepo: StatusRepository,
) {
    fun markClipsAsViewed(clipIds: Set<String>) {
        loggingService.d(message = "${javaClass.simpleName}: markClipAsViewed, clipId = ")
        val clipIdList = clipIds.toList()
        // This is the same lock the refresh, sync and save classes take; the cast throws unless
        // the repository is a UserStatusCache.
        synchronized(statusRepo) {
            (statusRepo as UserStatusCache).clipIds.addAll(clipIdList)
        }
        statusRepo.saveStatus()
    }
}
