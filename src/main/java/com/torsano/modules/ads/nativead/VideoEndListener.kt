/*
 * Loops the ad video: when playback ends, it launches play again in the controller's scope. It
 * stores that job in resumeJob and cancels any earlier pending resume, so play requests don't pile
 * up.
 */
package com.torsano.modules.ads.nativead

import com.google.android.gms.ads.VideoController
import com.torsano.modules.ads.logging.AdLogger
import kotlinx.coroutines.launch

internal class VideoEndListener(
    private val adRenderer: NativeAdController,
    private val videoController: VideoController
) : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        AdLogger.log("Video ended, restarting")
        val job = adRenderer.scope.launch { videoController.play() }
        adRenderer.resumeJob?.cancel()
        adRenderer.resumeJob = job
    }
}
