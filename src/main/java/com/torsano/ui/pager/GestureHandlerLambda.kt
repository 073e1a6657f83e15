/*
 * Handles page gestures for a ClipPagerFragment. A tap on a clip that is not live toggles the view
 * model's isNavigating flag and reports an ad pause or resume. An upward swipe starts auto play.
 * Taps on live clips, other swipe directions and other events are ignored.
 */
package com.torsano.ui.pager

import com.torsano.ui.pager.gestures.DirectionalSwipeGesture
import com.torsano.ui.pager.gestures.PageEvent
import com.torsano.ui.pager.gestures.PageTapped
import com.torsano.ui.pager.gestures.SwipeDirection

class GestureHandlerLambda(private val fragment: ClipPagerFragment) : suspend (PageEvent) -> Unit {
    override suspend fun invoke(gesture: PageEvent) {
        when (gesture) {
            is PageTapped -> {
                val viewModel = fragment.clipViewModel
                if (!viewModel.clip.isLive) {
                    // The value before the toggle picks the report: false becomes true and calls
                    // onAdPaused, while true becomes false and calls onAdResumed.
                    val isNavigating = viewModel.isNavigating.value
                    viewModel.isNavigating.value = !isNavigating
                    if (!isNavigating) {
                        viewModel.analyticsTracker.onAdPaused()
                    } else {
                        viewModel.analyticsTracker.onAdResumed()
                    }
                }
            }
            is DirectionalSwipeGesture ->
                if (gesture.direction == SwipeDirection.UP) {
                    fragment.startAutoPlay()
                }
            else -> { /* no-op */ }
        }
    }
}
