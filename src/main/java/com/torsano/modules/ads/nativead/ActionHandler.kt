/*
 * Receives actions from the story player and maps each one onto the native ad's views and video.
 * ActionHandler is invoked as a function with a StorytellerPlayerAction. It records most actions
 * in a Ref shared with VideoCallbacks, which reads it when the video ends. It swaps the real
 * call-to-action for its placeholder, shows or hides the play button, and asks the
 * NativeAdController host to show or pause the ad.
 */
package com.torsano.modules.ads.nativead

import android.view.View
import com.google.android.gms.ads.VideoController
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.ads.ports.AdContext
import com.torsano.modules.ads.binding.ClipNativeAdBinding
import com.torsano.modules.ads.logging.AdLogger
import kotlin.jvm.internal.Ref

/**
 * The lastAction Ref is the same object given to VideoCallbacks, so writes here decide whether a
 * finished video loops.
 */
internal class ActionHandler(
    private val lastAction: Ref.ObjectRef<StorytellerPlayerAction?>,
    private val host: NativeAdController,
    private val binding: ClipNativeAdBinding,
    private val controller: VideoController?,
    private val adId: String,
    private val context: AdContext
) : (StorytellerPlayerAction) -> Unit {
    override fun invoke(action: StorytellerPlayerAction) {
        action.let {
            // Mute toggles are not recorded, so muting during playback leaves Play as the last
            // action and looping continues.
            if (action !is StorytellerPlayerAction.MuteStateChanged) {
                lastAction.element = action
            }
            when (action) {
                StorytellerPlayerAction.Play -> {
                    // A visible play button means a Changed action for another id paused this ad;
                    // Play then waits for a tap on that button.
                    if (binding.playButton.visibility != View.VISIBLE) {
                        host.showNativeAd(binding, controller, context)
                    }
                }

                // Restart brings the real call-to-action back in place of the placeholder, undoing
                // what Finished did.
                StorytellerPlayerAction.Restart -> {
                    binding
                        .nativeAdView
                        .callToActionView
                        ?.visibility = View.VISIBLE
                    binding
                        .actionButton
                        .visibility = View.VISIBLE
                    binding
                        .actionButtonPlaceholder
                        .visibility = View.GONE
                    binding
                        .playButton
                        .visibility = View.GONE
                    binding.mediaView.requestLayout()
                    host.showNativeAd(binding, controller, context)
                    AdLogger.log("Showing CTA")
                }

                // Finished swaps in the placeholder for the call-to-action and pauses; recording
                // Finished also stops VideoCallbacks from looping.
                StorytellerPlayerAction.Finished -> {
                    binding
                        .nativeAdView
                        .callToActionView
                        ?.visibility = View.GONE
                    binding
                        .actionButton
                        .visibility = View.GONE
                    binding
                        .actionButtonPlaceholder
                        .visibility = View.VISIBLE
                    AdLogger.log("Hiding CTA")
                    binding
                        .playButton
                        .visibility = View.GONE
                    host.pauseAd(controller)
                }

                is StorytellerPlayerAction.MuteStateChanged -> {
                    host.isMuted = action.isMuted
                    controller?.mute(action.isMuted)
                }

                is StorytellerPlayerAction.Changed -> {
                    // Changed carries the id of the clip that is now current. Only the ad whose
                    // render-time UUID matches resumes; any other pauses and shows its play
                    // button.
                    if (action.id != adId) {
                        host.pauseAd(controller)
                        binding.playButton.visibility = View.VISIBLE
                    } else {
                        host.showNativeAd(binding, controller, context)
                        binding.playButton.visibility = View.GONE
                    }
                }

                is StorytellerPlayerAction.Pause -> {
                    // While the play button is visible the ad is already paused, so no second
                    // pause is issued.
                    if (binding.playButton.visibility != View.VISIBLE) {
                        host.pauseAd(controller)
                    }
                }

                StorytellerPlayerAction.Destroyed, StorytellerPlayerAction.IDLE -> {

                }

                StorytellerPlayerAction.Transition -> {
                    host.pauseAd(controller)
                }
            }
        }
    }
}
