/*
 * Callback that launches the overlay click emission in the controller's scope, turning a plain
 * click callback into a suspending emit.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import kotlinx.coroutines.launch

internal class OverlayClickHandler(
    private val adRenderer: NativeAdController
) : (StorytellerGamAdAction) -> Unit {
    override fun invoke(action: StorytellerGamAdAction) {
        adRenderer.scope.launch { OverlayClickEmitter(adRenderer, action).emit() }
    }
}
