/*
 * Reacts to player lifecycle actions for a native ad by driving the video controller and the ad's
 * views. Pause and Play keep their launched work in the controller's pauseJob and resumeJob slots,
 * and each new job cancels the one it replaces. Several branches show the call-to-action and
 * header, hide the overlay, and reinstall the content and overlay touch handlers given to the
 * constructor. A null video controller is tolerated: play is skipped and only the views change.
 */
package com.torsano.modules.ads.nativead

import android.view.MotionEvent
import android.view.View
import com.google.android.gms.ads.VideoController
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.modules.ads.binding.AdBinding
import com.torsano.modules.ads.logging.AdLogger
import kotlinx.coroutines.launch

internal class PlayerActionHandler(
    private val adRenderer: NativeAdController,
    private val adBinding: AdBinding,
    private val videoController: VideoController?,
    private val contentTouchHandler: (MotionEvent) -> Boolean,
    private val overlayTouchHandler: (MotionEvent) -> Boolean
) : (StorytellerPlayerAction) -> Unit {
    override fun invoke(action: StorytellerPlayerAction) {
        // A zero height is only logged; handling continues regardless.
        if (adBinding.mediaView.height == 0) {
            AdLogger.log("Media view height is 0")
        }
        when (action) {
            is StorytellerPlayerAction.Pause -> {
                adRenderer.pauseAd(videoController)
                // When the paused ad is not the current one, BindAfterDelay is launched instead of
                // showing the CTA.
                if (!action.isCurrent) {
                    val job = adRenderer.scope.launch { BindAfterDelay(adRenderer, adBinding, videoController)() }
                    // The new job is launched before the old one is cancelled and replaced, so
                    // repeated off-page pauses leave only the latest job running.
                    adRenderer.pauseJob?.cancel()
                    adRenderer.pauseJob = job
                } else {
                    // Pausing the current ad drops any pending job, so work from an earlier
                    // off-page pause cannot run after the CTA is shown.
                    adRenderer.pauseJob?.cancel()
                    adRenderer.pauseJob = null
                    AdLogger.log("Showing CTA")
                    adBinding.nativeAdView.callToActionView?.visibility = View.VISIBLE
                    adBinding.header.visibility = View.VISIBLE
                    adBinding.overlay.visibility = View.GONE

                    adRenderer.setHeaderVisibility(adBinding, true)
                    adRenderer.setAdVisibility(adBinding, true)
                    // Listeners are set after the visibility changes; both handlers come from the
                    // constructor, so each call installs the same instances.
                    NativeAdController.setOverlayTouchListeners(adBinding, overlayTouchHandler)
                    NativeAdController.setTouchListeners(adBinding, contentTouchHandler)
                }
            }

            StorytellerPlayerAction.Play -> {
                AdLogger.log("Showing CTA")
                adBinding.nativeAdView.callToActionView?.visibility = View.VISIBLE
                adBinding.header.visibility = View.VISIBLE
                adBinding.overlay.visibility = View.GONE

                // Play is launched in the scope and stored as resumeJob, cancelling any earlier
                // pending play; VideoEndListener uses the same slot.
                val job = adRenderer.scope.launch { videoController?.play() }
                adRenderer.resumeJob?.cancel()
                adRenderer.resumeJob = job

                adRenderer.setHeaderVisibility(adBinding, true)
                adRenderer.setAdVisibility(adBinding, true)
                NativeAdController.setOverlayTouchListeners(adBinding, overlayTouchHandler)
                NativeAdController.setTouchListeners(adBinding, contentTouchHandler)
            }

            // Transition only restores the header; the CTA, overlay and touch listeners are left
            // as they are.
            StorytellerPlayerAction.Transition -> {
                adRenderer.setHeaderVisibility(adBinding, true)
            }

            StorytellerPlayerAction.Finished -> {
                AdLogger.log("Ad finished")
                adRenderer.hideCallToAction(adBinding, videoController)
            }

            StorytellerPlayerAction.Restart -> {
                AdLogger.log("Ad restarted, media view height: ${adBinding.mediaView.height}")

                // A layout pass is requested on restart; the log above records the height from
                // before it.
                adBinding.mediaView.requestLayout()
                AdLogger.log("Showing CTA")
                adBinding.nativeAdView.callToActionView?.visibility = View.VISIBLE
                adBinding.header.visibility = View.VISIBLE
                adBinding.overlay.visibility = View.GONE

                // Unlike Play, Restart does not set header visibility through the controller,
                // resume the video or reinstall touch listeners.
                adRenderer.setAdVisibility(adBinding, true)
            }

            StorytellerPlayerAction.Destroyed -> {
                // Removing the lifecycle callbacks stops end-of-video events from reaching this ad
                // after it is destroyed.
                videoController?.videoLifecycleCallbacks = null
            }

            else -> {}
        }
    }
}
