/*
 * Marks the ids collected from variants as read in every clips controller, then empties that
 * collection so the next call starts fresh.
 */
package com.torsano.domain.usecases.clip

import com.torsano.cache.clips.ClipsCache
import com.torsano.data.clips.ports.ClipsBasePort
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

internal class MarkClipsReadUseCase(
    private val clipsControlManager: StorytellerClipsControllerManager,
    private val dataSource: ClipsBasePort,
    private val getViewedClipsIdsUseCase: GetViewedClipsIdsUseCase
) {
    fun markViewedClipsAsRead() {
        // Both ports must be ClipsCache instances, or these casts throw.
        val clipsFromVariantsIds = (getViewedClipsIdsUseCase.dataSource as ClipsCache).clipsFromVariantsIds
        clipsControlManager.markClipAsReadForAll(clipsFromVariantsIds)
        (dataSource as ClipsCache).clipsFromVariantsIds.clear()
    }
}
