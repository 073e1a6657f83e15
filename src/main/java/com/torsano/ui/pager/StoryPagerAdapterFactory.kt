/*
 * Creates a story pager adapter from the activity's lazily held clip scope and playback mode.
 */
package com.torsano.ui.pager

class StoryPagerAdapterFactory(
    private val activity: StoryPagerActivity
) : () -> StoryPagerAdapter  {
    override fun invoke(): StoryPagerAdapter {
        return StoryPagerAdapter(activity.clipScopeLazy.value, activity.playbackModeLazy.value, activity)
    }
}
