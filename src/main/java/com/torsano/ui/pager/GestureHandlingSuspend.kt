/*
 * Handles pager gestures for a StoryFragment. Each handled PageEvent sets whether the view model's
 * controls are visible. Taps also move the swipe tracker forward or back, upward swipes hide the
 * overlay, and drags are forwarded to the pager controller. Events that fail the gate below are
 * dropped with no effect.
 */
package com.torsano.ui.pager

import com.torsano.data.storage.SharedPrefsService
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.ui.pager.gestures.DirectionalSwipeGesture
import com.torsano.ui.pager.gestures.PageDragGesture
import com.torsano.ui.pager.gestures.PageDragVertical
import com.torsano.ui.pager.gestures.PageEvent
import com.torsano.ui.pager.gestures.PageSettle
import com.torsano.ui.pager.gestures.PageSwipeStart
import com.torsano.ui.pager.gestures.PageTapped
import com.torsano.ui.pager.gestures.SwipeDirection

class GestureHandlingSuspend(private val fragment: StoryFragment) : suspend (PageEvent) -> Unit {
  override suspend fun invoke(gesture: PageEvent) {
    // Gestures are handled only after onboarding, in clip mode, or when instructions are not shown
    if ((fragment.prefsService as SharedPrefsService).sharedPreferences.value
        .getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false) ||
      fragment.playbackMode.value == PlaybackMode.CLIP || !fragment.activeTheme().instructions.show
    ) {
		// Branches are tested in order. PageSwipeStart, PageSettle and the upward swipe are
		// matched by equality with ==, not by type.
		when {
			gesture is PageTapped -> {
        // Taps on a native ad page return early and leave control visibility unchanged.
        if ((fragment.viewModel.value.pageHolder.page.value as Page).isNativeAd()) return
        // A tap near the left edge cancels the swipe and any other tap completes it. Both are
        // reported with OpenedReason.TAP.
        if (gesture.nearLeftEdge) fragment.viewModel.value.tracker.cancelSwipe(OpenedReason.TAP) else fragment.viewModel.value.tracker.completeSwipe(OpenedReason.TAP)
        fragment.viewModel.value.controlsVisible.value = false
      }

			gesture == PageSwipeStart -> {
        fragment.viewModel.value.controlsVisible.value = true
      }

			gesture == PageSettle -> {
        fragment.viewModel.value.controlsVisible.value = false
      }

			// Only an upward directional swipe hides the overlay. Swipes in other directions fall
			// through to the later branches.
			gesture == DirectionalSwipeGesture(SwipeDirection.UP) -> {
        fragment.viewModel.value.hideOverlay()
        fragment.viewModel.value.controlsVisible.value = false
      }

			gesture is PageDragGesture -> {
        // tryEmit hands the drag to dragEvents without suspending this handler.
        fragment.pagerController.dragEvents.tryEmit(gesture)
        // Controls stay visible only during a vertical drag: a PageDragVertical sets true, and any
        // other PageDragGesture sets false.
        fragment.viewModel.value.controlsVisible.value = gesture is PageDragVertical
      }

			else -> {
        fragment.viewModel.value.controlsVisible.value = false
      }
		}
    }
	}
}
