/*
 * Drives the on-screen state of a native ad: rendering is handed to NativeAdRenderer, and touches,
 * video pause and resume, view visibility and placement of the AdChoices icon are handled here.
 * Pausing and resuming share resumeJob: showNativeAd schedules playback 500 ms later, and pauseAd
 * cancels that pending start, so a pause issued within that window wins. Gesture handling relies
 * on ACTION_DOWN arriving before ACTION_UP, because the down time stored on the controller is what
 * tells a tap from a long press. Playback changes are also published as paused or resumed actions
 * on actionFlow.
 */
package com.torsano.modules.ads.nativead

import android.app.Activity
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.modules.ads.binding.AdBinding
import com.torsano.modules.ads.binding.ClipNativeAdBinding
import com.torsano.modules.ads.logging.AdLogger
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class NativeAdController {

    /**
     * Set on ACTION_DOWN and read on ACTION_UP to measure how long the press lasted; it stays 0
     * until the first down event.
     */
    private var touchDownTime: Long = 0L

    /**
     * Re-applied to the video controller after each delayed resume in showNativeAd.
     */
    var isMuted: Boolean = false

    var pauseJob: Job? = null
    /**
     * At most one pending delayed resume. A newer showNativeAd call replaces it, and pauseAd
     * cancels it.
     */
    var resumeJob: Job? = null

    /**
     * Runs on the main thread. The SupervisorJob keeps one failed child from cancelling the
     * others.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails; if the
     * collector lags, only the newest action is kept.
     */
    val actionFlow: MutableSharedFlow<StorytellerGamAdAction> =
        MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * coroutineScope makes the caller suspend until the renderer, and any children it launches in
     * that scope, have finished.
     */
    suspend fun renderNativeAd(
        adContext: AdContext,
        nativeAd: NativeAd,
        onAction: (StorytellerAd) -> Unit
    ) = coroutineScope {
        NativeAdRenderer(adContext, nativeAd, this@NativeAdController, onAction).render()
    }

    var longPressActive = false

    fun handleGestureEvent(
        binding: AdBinding,
        gestureDetector: GestureDetector,
        motionEvent: MotionEvent,
        onAction: (StorytellerGamAdAction) -> Unit,
        onTap: () -> Unit
    ) {
        // Every event goes to the detector first; its result decides below whether an up counts as
        // a tap and whether a move ends a long press.
        val isGestureConsumed = gestureDetector.onTouchEvent(motionEvent)
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                // Example: down at 1000 ms and up at 1150 ms gives 150 ms, which is a tap only if
                // it is below LONG_PRESS_THRESHOLD and the detector did not consume the event.
                val touchDuration = System.currentTimeMillis() - touchDownTime

                // An active long press is ended by the release instead of producing a tap;
                // LongPress(false) is emitted and the header is shown again.
                if (longPressActive) {
                    longPressActive = false
                    onAction(StorytellerGamAdAction.LongPress(false))
                    setHeaderVisibility(binding, true)
                } else {
                    if (touchDuration < StorytellerGamModule.LONG_PRESS_THRESHOLD && !isGestureConsumed) {
                        onTap()
                    }
                }
            }

            // Cancel resets unconditionally, emitting LongPress(false) and restoring the header
            // even when no long press was active.
            MotionEvent.ACTION_CANCEL -> {
                longPressActive = false
                onAction(StorytellerGamAdAction.LongPress(false))
                setHeaderVisibility(binding, true)
            }

            MotionEvent.ACTION_MOVE -> {
                // A move the detector consumed ends any long press the same way a release does.
                if (isGestureConsumed) {
                    longPressActive = false
                    onAction(StorytellerGamAdAction.LongPress(false))
                    setHeaderVisibility(binding, true)
                }
            }
        }
    }

    /**
     * Swaps the CTA for its placeholder, pauses the video, hides the ad and action container, then
     * replaces the touch listeners on both overlays, the action button and the media view with
     * handlers that swallow every touch, so those views stop reacting.
     */
    fun hideCallToAction(binding: AdBinding, videoController: VideoController?) {
        AdLogger.log("Hiding CTA")
        binding.nativeAdView.callToActionView?.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
        binding.actionButtonPlaceholder.visibility = View.VISIBLE
        pauseAd(videoController)
        setAdVisibility(binding, false)

        setOverlayTouchListeners(binding, ConsumeAllTouches)
        setTouchListeners(binding, ConsumeAllTouchesOverlay)
    }

    /**
     * The pending resume is cancelled first so a play scheduled by showNativeAd cannot restart the
     * video after this pause. With a null controller, only the job is cancelled.
     */
    fun pauseAd(videoController: VideoController?) {
        resumeJob?.cancel()
        resumeJob = null

        AdLogger.log("Pausing ad")
        videoController?.pause()
    }

    fun showNativeAd(
        binding: ClipNativeAdBinding,
        videoController: VideoController?,
        context: AdContext
    ) {
        // Playback starts 500 ms later, and the stored mute state is re-applied after play.
        val newResumeJob = scope.launch {
            delay(500)

            AdLogger.log("Resuming ad")
            videoController?.play()
            videoController?.mute(isMuted)
        }
        // The new job is launched before the old one is cancelled, and only the latest remains
        // stored.
        resumeJob?.cancel()
        resumeJob = newResumeJob

        binding.playButton.visibility = View.GONE

        // Once the icon has been moved into the container, the container has a child, so this
        // search runs at most once per binding.
        if (binding.adChoicesContainer.childCount == 0) {
            // Depth-first search for the first ImageView inside the ad view
            val stack = Stack<View>()
            stack.push(binding.nativeAdView)
            var adChoicesView: ImageView? = null
            // Children are pushed in index order, so the highest-index child is popped and
            // examined first.
            while (stack.isNotEmpty()) {
                val view = stack.pop()
                if (view is ViewGroup) {
                    for (index in 0 until view.childCount) {
                        stack.push(view.getChildAt(index))
                    }
                } else if (view is ImageView) {
                    adChoicesView = view
                    break
                }
            }
            if (adChoicesView != null) {
                // The ImageView's whole parent is moved, and it must be detached from its current
                // parent first because a view that already has a parent cannot be added to
                // another.
                val parent = adChoicesView.parent as ViewGroup
                parent.parent?.let { (it as? ViewGroup)?.removeView(parent) }

                binding.adChoicesContainer.addView(parent)
                // From here the overlay filters touches with ViewTouchFilter and forwards them to
                // the moved AdChoices view.
                binding.overlay.shouldInterceptTouchEvent = ViewTouchFilter(binding)
                binding.overlay.passTouchEventToUnderlyingView = { parent.dispatchTouchEvent(it) }
            }
        }

        (context.context as? Activity)?.let { activity ->
            val statusBarHeight: Int = activity.resources.run {
                // A resource id of 0 means the platform dimension was not found, so the top of the
                // window's visible display frame is used as the height instead.
                val resourceId = getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) getDimensionPixelSize(resourceId) else {
                    Rect().also { activity.window.decorView.getWindowVisibleDisplayFrame(it) }.top
                }
            }

            val location = Rect()
            binding.adChoicesContainer.getGlobalVisibleRect(location)
            // Example: with a status bar of 63 px, a container at screen top 0 gets 63 px of top
            // padding, while one at top 100 gets 0. The top padding is replaced, not added to, and
            // the other sides are kept.
            val additionalTopPadding = if (location.top < statusBarHeight) statusBarHeight else 0

            binding.adChoicesContainer.setPadding(
                binding.adChoicesContainer.paddingLeft,
                additionalTopPadding,
                binding.adChoicesContainer.paddingRight,
                binding.adChoicesContainer.paddingBottom
            )
        }
    }

    /**
     * Both views use GONE rather than INVISIBLE, so when hidden they take no layout space.
     */
    fun setAdVisibility(binding: AdBinding, isVisible: Boolean) {
        binding.nativeAdView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.actionContainer.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Every header element switches together; the long-press endings in handleGestureEvent use
     * this to bring the header back.
     */
    fun setHeaderVisibility(binding: AdBinding, isVisible: Boolean) {
        binding.headerImage.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.adBadge.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.headlineView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.bodyView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.hintGradientTop.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.actionButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {

        fun onVideoPlaybackChanged(
            controller: NativeAdController,
            binding: ClipNativeAdBinding,
            videoController: VideoController?,
            context: AdContext
        ) {
            // Any state other than 1, including a null controller (null == 1 is false), takes the
            // resume path.
            when {
                // playback state 1: video is playing
                videoController?.playbackState == 1 -> {
                    AdLogger.log("Video paused")
                    controller.pauseAd(videoController)
                    binding.playButton.visibility = View.VISIBLE
                    // The result of tryEmit is ignored; the flow's DROP_OLDEST buffer means it
                    // never fails.
                    controller.actionFlow.tryEmit(StorytellerGamAdAction.NativeAdPaused)
                }

                else -> {
                    AdLogger.log("Video played")
                    // The actual play is delayed by 500 ms inside showNativeAd, while the resumed
                    // action is emitted immediately.
                    controller.showNativeAd(binding, videoController, context)
                    binding.playButton.visibility = View.GONE
                    controller.actionFlow.tryEmit(StorytellerGamAdAction.NativeAdResumed)
                }
            }
        }

        /**
         * The same handler goes on both overlays, and its return value becomes the onTouch result,
         * where true marks the touch consumed.
         */
        fun setOverlayTouchListeners(
            binding: AdBinding,
            leftEdgeClickListener: (MotionEvent) -> Boolean
        ) {
            listOf(
                binding.overlay,
                binding.leftEdgeOverlay,
            ).forEach { overlay ->
                overlay.setOnTouchListener { _, event ->
                    leftEdgeClickListener.invoke(event)
                }
            }
        }

        /**
         * The same handler goes on the action button and the media view, and its return value
         * decides whether each touch is consumed.
         */
        fun setTouchListeners(
            binding: AdBinding,
            overlayClickListener: (MotionEvent) -> Boolean,
        ) {
            listOf(
                binding.actionButton,
                binding.mediaView,
            ).forEach { overlay ->
                overlay.setOnTouchListener { _, event ->
                    overlayClickListener.invoke(event)
                }
            }
        }
    }
}
