/*
 * Callback that launches the left-edge emission in the controller's scope, so the caller on the
 * touch path returns at once.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import kotlinx.coroutines.launch

internal class LeftEdgeClickHandler(
    private val adRenderer: NativeAdController
) : (StorytellerGamAdAction) -> Unit {
    override fun invoke(action: StorytellerGamAdAction) {
        adRenderer.scope.launch { LeftEdgeClickEmitter(adRenderer, action).emit() }
    }
}
