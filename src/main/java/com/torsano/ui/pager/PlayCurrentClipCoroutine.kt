/*
 * Sets up the fragment's player for the current clip, then decides whether to play it, preload it
 * or leave it idle. The decision depends on the active page type, whether the clip is selected,
 * the follow state and the time since the last user interaction. All of these are read from the
 * fragment's state at call time. After the decision, the player view and the underlying player are
 * handed to the debug tools.
 */
package com.torsano.ui.pager

import com.torsano.data.CategoryScope
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.customviews.IsFollowingClips
import com.torsano.ui.customviews.StorytellerPlayerImpl
import com.torsano.ui.customviews.volumeIsAlwaysOn
import com.torsano.ui.debugtools.DebugToolsImpl
import kotlinx.coroutines.CoroutineScope

class PlayCurrentClipCoroutine(
    private val viewModel: ClipPagerFragment,
    private val clipId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The binding is asserted non-null, so running this after the fragment's view is gone
        // throws NullPointerException.
        val playerView = viewModel.binding!!.videoPage.storytellerVideoPagePlayerView
        val clip = viewModel.clip.value
        // Setup comes before play or preload, so both calls act on this clip's video URL and this
        // player view.
        viewModel.storytellerPlayer.setUp(
            viewModel.clipSource.value,
            clipId,
            volumeIsAlwaysOn(viewModel),
            clip.videoUrl,
            playerView,
            IsFollowingClips(viewModel.clipPagerViewModel.pageType.value is EmbeddedClipsPageType.Following),
        )
        // Branches are checked in order: first any page that is not a followable category, then an
        // unfollowed followable category in a CategoryScope, and last everything else.
        when {
            viewModel.clipPagerViewModel.activePageType.value !is EmbeddedClipsPageType.FollowableCategories -> {
                // On ordinary pages a selected clip starts playing, while an unselected one is
                // only preloaded.
                if (viewModel.clipViewModel.isSelected.value) {
                    viewModel.storytellerPlayer.play(
                        clip.id,
                        1,
                        false,
                        IsFollowingClips(viewModel.clipPagerViewModel.pageType.value is EmbeddedClipsPageType.Following)
                    )
                } else {
                    viewModel.storytellerPlayer.preload(
                        clip.id,
                        IsFollowingClips(viewModel.clipPagerViewModel.pageType.value is EmbeddedClipsPageType.Following)
                    )
                }
            }

            // In this branch nothing is played or preloaded unless both checks pass. For example,
            // with the last interaction at 1000 ms, a call at 1300 or 1400 ms does nothing,
            // because the gap must exceed 400. A call at 1401 ms plays the clip if it is selected.
            viewModel.clipPagerViewModel.activePageType.value
                    is EmbeddedClipsPageType.FollowableCategories
                    && !viewModel.clipPagerViewModel.isFollowingCategory.value
                    && viewModel.clipsScope is CategoryScope -> {
                // Only plays when the last interaction was more than 400 ms ago and the clip is selected
                if (
                    System.currentTimeMillis() - viewModel.interactionTimeDelegate.value.lastInteractionTime > 400 &&
                    viewModel.clipViewModel.isSelected.value
                ) {
                    viewModel.storytellerPlayer.play(
                        clip.id,
                        1,
                        false,
                        IsFollowingClips(viewModel.clipPagerViewModel.pageType.value is EmbeddedClipsPageType.Following)
                    )
                }
            }

            else -> {
                // Reached for followable categories that are already followed, or that are not in
                // a CategoryScope; here the clip is only preloaded, never played.
                viewModel.storytellerPlayer.preload(
                    clip.id,
                    IsFollowingClips(viewModel.clipPagerViewModel.pageType.value is EmbeddedClipsPageType.Following)
                )
            }
        }
        (viewModel.debugTools as DebugToolsImpl).attachPlayer(
            playerView,
            (viewModel.storytellerPlayer as StorytellerPlayerImpl).player
        )
    }
}
