/*
 * Reacts to the native ad video's lifecycle. It loops the video when it ends during playback, and
 * keeps the play button and mute state in step when it plays.
 */
package com.torsano.modules.ads.nativead

import android.view.View
import com.google.android.gms.ads.VideoController
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.ads.ports.AdContext
import com.torsano.modules.ads.binding.ClipNativeAdBinding
import com.torsano.modules.ads.logging.AdLogger
import kotlin.jvm.internal.Ref

internal class VideoCallbacks(
    private val lastAction: Ref.ObjectRef<StorytellerPlayerAction?>,
    private val host: NativeAdController,
    private val binding: ClipNativeAdBinding,
    private val controller: VideoController,
    private val context: AdContext
) : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        // Need to loop the video
        val action = lastAction.element
        // Looping happens only when the last recorded action is Play or IDLE; after Pause,
        // Finished, Transition, Restart or Changed the video stays ended. tryEmit reports the loop
        // without suspending.
        if (action is StorytellerPlayerAction.Play || action is StorytellerPlayerAction.IDLE) {
            AdLogger.log("Video ended, restarting")
            host.showNativeAd(binding, controller, context)
            host.actionFlow.tryEmit(StorytellerGamAdAction.NativeAdVideoLooped)
        } else {
            AdLogger.log("Video ended, not restarting because it's not playing")
        }
    }

    override fun onVideoPause() {
        AdLogger.log("Video paused")
    }

    /**
     * Mute is reapplied from the host on each play, including plays started by a loop through
     * showNativeAd.
     */
    override fun onVideoPlay() {
        AdLogger.log("Video played")
        binding.playButton.visibility = View.GONE
        val isMuted = host.isMuted
        controller.mute(isMuted)
    }
}
