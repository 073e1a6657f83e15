/*
 * On each call, stores the clip's id as the view model's last clip id and adds it to the cache's
 * viewed ids.
 */
package com.torsano.ui.tv

import com.torsano.cache.clips.ClipsCache
import com.torsano.domain.clips.entities.Clip

class AddClipToViewedListAction(val viewModel: ClipTvViewModel) : (Clip) -> Unit {
    override fun invoke(clip: Clip) {
        val clipId = clip.id
        viewModel.lastClipId = clipId

        (viewModel.clipUseCase.dataSource as ClipsCache).viewedClipIds.add(clipId)
    }
}
