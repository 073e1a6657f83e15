/*
 * Toggles the like state of the pager's current clip in the in-memory clips cache. The branch is
 * chosen from the view model's clipState flag: false means like, true means unlike. Each branch
 * reaches the ClipsCache and its LikeStore through its own lazy repository. It then rewrites that
 * clip's entry with a new liked flag, count and formatted count, copies the count and flag into
 * the store, and notifies the like listener.
 */
package com.torsano.ui.pager.components.playerActions

import com.torsano.cache.clips.ClipsCache
import com.torsano.data.clips.ClipsRepository
import com.torsano.data.stories.LikeStore
import com.torsano.ui.common.formatCount
import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.flow.update

/** Toggles the like/unlike state for the clip in the pager. */
internal class ToggleClipCountAction(
    private val pagerState: ClipViewModel,
) : () -> Unit {
    override fun invoke() {
        val vm = pagerState
        if (!vm.clipState.value) {
            val clipId = vm.clip.id
            val repo = vm.likeClipLazy.value.repository
            val memory = (repo as ClipsRepository).memory as ClipsCache
            val store = memory.likeStore as LikeStore
            // Increment the cached count and remember the like for this clip.
            memory.clipStates.value.update { states ->
                val existing = states[clipId]
                // If the clip has no cached entry, the map is returned unchanged and the store is
                // left alone, but onLiked still fires.
                if (existing != null) {
                    val newCount = existing.count + 1
                    val updated = existing.copy(
                        liked = true,
                        count = newCount,
                        formattedCount = formatCount(newCount)
                    )
                    // These store writes sit inside the update lambda. If update retries after a
                    // concurrent change, they run again, which only overwrites the same keys.
                    store.likeCounts[clipId] = newCount
                    store.likedFlags[clipId] = true
                    states + (clipId to updated)
                } else {
                    states
                }
            }
            vm.likeListener.onLiked()
        } else {
            val clipId = vm.clip.id
            val repo = vm.unlikeClipLazy.value.repository
            val memory = (repo as ClipsRepository).memory as ClipsCache
            val store = memory.likeStore as LikeStore
            // Decrement the cached count, never going below zero.
            memory.clipStates.value.update { states ->
                val existing = states[clipId]
                if (existing != null) {
                    // For example, a count of 5 becomes 4 and a count of 0 stays at 0.
                    val newCount = if (existing.count > 0) existing.count - 1 else 0
                    val updated = existing.copy(
                        liked = false,
                        count = newCount,
                        formattedCount = formatCount(newCount)
                    )
                    store.likeCounts[clipId] = newCount
                    store.likedFlags[clipId] = false
                    states + (clipId to updated)
                } else {
                    // With no cached entry nothing changes here, yet onUnliked is still called
                    // below.
                    states
                }
            }
            vm.likeListener.onUnliked()
        }
    }
}
