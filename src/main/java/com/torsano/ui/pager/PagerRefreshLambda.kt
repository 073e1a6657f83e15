/*
 * Refreshes the pager's clips. When storage is not ready or the captions-in-clips setting is off,
 * it cancels and clears the pending load job and emits an empty string. Otherwise it loads the
 * clips for the current clip's collection and shows them through ShowClipsBlock.
 */
package com.torsano.ui.pager

import com.torsano.data.settings.SettingsService
import com.torsano.data.settings.SettingsServiceImpl
import com.torsano.data.storage.StorageService
import com.torsano.ui.customviews.ClipsPlaybackControllerImpl
import com.torsano.ui.customviews.ShowClipsBlock
import com.torsano.ui.di.ScopedComponent
import kotlinx.coroutines.coroutineScope

class PagerRefreshLambda(private val owner: ClipPagerViewModel) {

    suspend fun refresh() {
        val clip = owner.clip
        val canLoadClips = (owner.clipUseCase.storage as StorageService).isReady()
        // A missing settings object counts as disabled, because isEnabled compares the flag with
        // true.
        if (!canLoadClips || !isEnabled(owner.scopeContainer)) {
            // Cancel any pending load and signal an empty result
            val handler = owner.viewStateHandler as ClipsPlaybackControllerImpl
            handler.loadJob?.cancel()
            handler.loadJob = null
            owner.eventFlow.emit("")
            return
        }

        val bookmarksForClip = owner.clipRepository.getClips(clip.collectionId)
        val loadBlock = PagerLoadBlock(owner)
        val handler = owner.viewStateHandler as ClipsPlaybackControllerImpl
        // coroutineScope makes refresh suspend until every coroutine the block launches in this
        // scope finishes, and rethrows their failures to the caller.
        coroutineScope { ShowClipsBlock(handler, bookmarksForClip, loadBlock).invoke(this) }
    }

    private fun isEnabled(scoped: ScopedContainer): Boolean {
        val container = scoped as ScopedComponent
        val service = container.appComponent.settingsServiceProvider.get() as SettingsService
        val settings = (service as SettingsServiceImpl).currentSettings()
        return settings?.enableCaptionsInClips == true
    }
}
