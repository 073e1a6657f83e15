package com.torsano.ui.pager

import android.view.View
import com.torsano.domain.entities.stories.Story

class StoryPagerSyncer(
    val activity: StoryPagerActivity
) : suspend (Boolean, List<Story>) -> Boolean {
    /**
     * Posts a sync of the ViewPager2 with the provided list of stories.
     */
    override suspend fun invoke(flag: Boolean, stories: List<Story>): Boolean {
        // Ensure we are on the UI thread.
        val pager: View = activity.binding().storytellerStoryPager
        // Returns post's result, true only if the runnable was queued. The sync runs later on the
        // UI thread, after this returns.
        return pager.post {
            syncPager(activity, stories)
        }
    }

    companion object {
        @JvmStatic
        fun syncPager(activity: StoryPagerActivity, mostRecentStoriesList: List<Story>) {
            // Provide the updated list to the adapter.
            activity.pagerAdapter()?.setStories(mostRecentStoriesList)

            val viewModel = activity.storyPagerViewModel
            // Find the index of the current story in the new, most up-to-date list.
            val index = mostRecentStoriesList.indexOfFirst { it.id == viewModel.currentStory().id }

            // indexOfFirst gives -1 when the current story is absent. Passing false jumps without
            // smooth scrolling.
            activity.binding().storytellerStoryPager.setCurrentItem(index, false)

            // Re-register our custom page change callback.
            activity.binding().storytellerStoryPager.unregisterOnPageChangeCallback(activity.pageChangeCallback)
            activity.binding().storytellerStoryPager.registerOnPageChangeCallback(activity.pageChangeCallback)
        }
    }
}
