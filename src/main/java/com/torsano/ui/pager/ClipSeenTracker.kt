/*
 * On each Boolean emission, whatever its value, fetches the analytics tracker for the controller's
 * clip id.
 */
package com.torsano.ui.pager

internal class ClipSeenTracker(private val controller: ClipPagerViewModel2) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        controller.analyticsTracker.trackerFor(controller.clip.id)
    }
}
