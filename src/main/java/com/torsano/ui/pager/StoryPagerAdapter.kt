/*
 * Feeds a ViewPager2 with one fragment per story. Each page-list update is filtered to stories,
 * diffed against the previous list, and applied as adapter changes. Fragments are built on demand
 * from the current list.
 */
package com.torsano.ui.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torsano.data.ClipScope
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.common.bind

class StoryPagerAdapter(
    private val scope: ClipScope,
    private val playbackMode: PlaybackMode,
    private val fragmentActivity: StoryPagerActivity,
) : FragmentStateAdapter(fragmentActivity), PageListListener {
    private var stories: List<Story> = emptyList()

    override fun onPagesChanged(newPages: List<*>) {
        // The old list is kept and the field is replaced before dispatching, so the notify calls
        // see the new item count.
        val oldStories = stories
        stories = newPages.filterIsInstance<Story>()
        DiffUtil
            .calculateDiff(StoryDiffCallback(oldStories, stories))
            .dispatchUpdatesTo(this)
    }

    override fun createFragment(position: Int): Fragment {
        val story = stories[position]
        val isPageContentAvailable = story.pages.isNotEmpty()
        // A story without pages gets an empty Fragment instead of a StoryFragment.
        return if (isPageContentAvailable) {
            StoryFragment().bind(
                "ARG_SCOPE_ID" to scope,
                "ARG_STORY_ID" to story.id,
                "ARG_PLAYBACK_MODE" to playbackMode.mode,
            )
        } else {
            Fragment()
        }
    }

    override fun getItemCount(): Int = stories.size

    /**
     * IDs come from the hash of the story id, the same as getItemId, so fragment state stays with
     * its story across reorders.
     */
    override fun containsItem(itemId: Long): Boolean = stories.map { it.id.hashCode().toLong() }.contains(itemId)

    override fun getItemId(position: Int): Long = stories[position].id.hashCode().toLong()
}
