package com.torsano.ui.pager.gestures

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.torsano.ui.pager.StoryFragment
import com.torsano.ui.pager.StoryViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.math.abs

/**
 * The touches of a story: a tap on the left third goes to the previous page, elsewhere to the
 * next one; a drag down drags the player (the pager closes it past its threshold on release); a
 * swipe up takes the page's action, as its button does; a long press holds the page.
 */
class ClipGestureDetector(private val fragment: StoryFragment) {

    val receivedGestures = MutableSharedFlow<PageEvent>(extraBufferCapacity = 16)
    var isGestureInProgress = false
    var onTouchCalled = false
    var isHolding = false
    val pageSettle = PageSettleState()
    private var swipedUp = false
    val container: View get() = fragment.requireView()

    val tapGestureDetector = GestureDetector(fragment.requireContext(), object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            isGestureInProgress = true
            swipedUp = false
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            isGestureInProgress = false
            val nearLeftEdge = e.x < container.width / 3f
            receivedGestures.tryEmit(PageTapped(nearLeftEdge))
            val viewModel = StoryViewModel.of(fragment)
            if (nearLeftEdge) viewModel.previous() else viewModel.next()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: return false
            val dy = e2.y - start.y
            if (dy > 0 && abs(dy) > abs(e2.x - start.x)) {
                container.parent.requestDisallowInterceptTouchEvent(true)
                drag(PageDragVertical(dy))
                return true
            }
            if (-dy > container.height / SWIPE_UP_SHARE && abs(dy) > abs(e2.x - start.x) && !swipedUp) {
                swipedUp = true
                receivedGestures.tryEmit(DirectionalSwipeGesture(SwipeDirection.UP))
                val viewModel = StoryViewModel.of(fragment)
                if (viewModel.shouldShowActionButton(viewModel.storyState.pageFlow.value)) viewModel.onActionButtonClicked()
                return true
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            isHolding = true
            pageSettle.holdTracker.setHolding(true)
            receivedGestures.tryEmit(PageSwipeStart.instance)
        }
    })

    init {
        // The end of a drag (finger up) lets the pager decide between closing and settling back.
        fragment.requireView().setOnTouchListener { view, event ->
            val handled = fragment.onTouch(view, event)
            if (event.action == MotionEvent.ACTION_UP && isGestureInProgress) {
                isGestureInProgress = false
                if (isHolding) {
                    isHolding = false
                    pageSettle.holdTracker.setHolding(false)
                    receivedGestures.tryEmit(PageEvent.Release)
                }
                drag(PageDragHorizontal.instance)
            }
            handled
        }
    }

    private fun drag(gesture: PageDragGesture) {
        receivedGestures.tryEmit(gesture)
        fragment.getPagerController().gestureEvents.tryEmit(gesture)
    }

    private companion object {
        /** A swipe up of a sixth of the story's height takes the action. */
        const val SWIPE_UP_SHARE = 6
    }

    /** The hold of a page and when it began. */
    class PageSettleState {
        var isActive = false
        var startTime = 0L
        val holdTracker = HoldTracker()
    }

    class HoldTracker {
        var isTriggered = false
        var isHolding = false
            private set

        fun setHolding(holding: Boolean) {
            isHolding = holding
        }
    }
}

enum class SwipeDirection { LEFT, RIGHT, UP, DOWN }

/** A swipe in one direction. */
data class DirectionalSwipeGesture(val direction: SwipeDirection) : PageEvent()
