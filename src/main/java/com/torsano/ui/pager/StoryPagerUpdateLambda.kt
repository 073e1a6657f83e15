/*
 * Remembers the latest pager and passes it to the activity's updatePager. value stays null until
 * the first call.
 */
package com.torsano.ui.pager

/**
 * Lambda that updates the story pager.
 */
internal class StoryPagerUpdateLambda(
    private val activity: StoryPagerActivity
) : suspend (PagerBase) -> Unit {
    var value: PagerBase? = null

    override suspend fun invoke(p1: PagerBase) {
        value = p1
        activity.updatePager(p1)
    }
}
