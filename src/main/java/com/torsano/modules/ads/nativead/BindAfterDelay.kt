/*
 * Waits 50 ms in a coroutine, then asks the owning controller to hide the call-to-action for this
 * binding and pause its video.
 */
package com.torsano.modules.ads.nativead

import com.google.android.gms.ads.VideoController
import com.torsano.modules.ads.binding.AdBinding
import kotlinx.coroutines.delay

internal class BindAfterDelay(
    private val owner: NativeAdController,
    private val adBinding: AdBinding,
    private val videoController: VideoController?
) {
    suspend operator fun invoke() {
        delay(50L)
        owner.hideCallToAction(adBinding, videoController)
    }
}
