/*
 * Emits a NativeAdActionButtonTapped action carrying this ad's id into the host's shared action
 * flow.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction

internal class ButtonTapEmitter(
    private val host: NativeAdController,
    private val adId: String
) {
    suspend fun emit() {
        host.actionFlow.emit(StorytellerGamAdAction.NativeAdActionButtonTapped(adId))
    }
}
