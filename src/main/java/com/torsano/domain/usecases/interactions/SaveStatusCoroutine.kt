/*
 * Builds the status from the cache and hands it to the read status service, all while holding the
 * repository's lock so clip id changes cannot interleave.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.UserStatusCache

internal class SaveStatusCoroutine(
    private val saveStatusUseCase: SaveStatusUseCase,
) {
    fun saveStatus() {
        synchronized(saveStatusUseCase.statusRepo) {
            (saveStatusUseCase.statusRepo as UserStatusCache).buildStatus().let {
                (saveStatusUseCase.statusRepo as UserStatusCache).readStatusService.save(it)
            }
        }
    }
}
