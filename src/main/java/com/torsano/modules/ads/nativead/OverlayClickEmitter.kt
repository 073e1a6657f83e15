/*
 * Sends an overlay click action through the controller's action flow with the suspending emit,
 * unlike the left-edge path's tryEmit, then logs the click.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.modules.ads.logging.AdLogger

internal class OverlayClickEmitter(
    private val adRenderer: NativeAdController,
    private val action: StorytellerGamAdAction
) {
    suspend fun emit() {
        adRenderer.actionFlow.emit(action)
        AdLogger.log("Overlay clicked")
    }
}
