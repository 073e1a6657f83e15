/*
 * Looks up a clip for the fragment's current clip source through its clips mapper.
 */
package com.torsano.ui.pager

import com.torsano.ui.list.clips.StorytellerClipsController

class ClipProvider(private val viewModel: ClipPagerFragment) : () -> Any? {
    /**
     * The mapper is cast to StorytellerClipsController, which throws if it holds another type.
     */
    override fun invoke(): Any? =
        (viewModel.clipsMapper.value as StorytellerClipsController).getClip(
            viewModel.clipSource.value,
            true,
        )
}
