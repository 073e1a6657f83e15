/*
 * Marks a long press as active on the controller, announces it on the action flow, logs it and
 * hides the header.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.modules.ads.binding.AdBinding
import com.torsano.modules.ads.logging.AdLogger

internal class LongPressEmitter(
    private val adRenderer: NativeAdController,
    private val adBinding: AdBinding
) {
    suspend fun emit() {
        // The flag is set before the suspending emit, so other code sees the press as active even
        // while emit is waiting.
        adRenderer.longPressActive = true
        adRenderer.actionFlow.emit(StorytellerGamAdAction.LongPress(true))
        AdLogger.log("Long press detected")
        adRenderer.setHeaderVisibility(adBinding, false)
    }
}
