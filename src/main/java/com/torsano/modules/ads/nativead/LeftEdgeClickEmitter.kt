/*
 * Pushes a left-edge click action into the controller's action flow without suspending, and logs
 * whether it was accepted.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.modules.ads.logging.AdLogger

internal class LeftEdgeClickEmitter(
    private val adRenderer: NativeAdController,
    private val action: StorytellerGamAdAction
) {
    fun emit() {
        // tryEmit does not wait; a false result means the action was not delivered, and only the
        // log records that.
        val emitted = adRenderer.actionFlow.tryEmit(action)
        AdLogger.log("Left edge clicked, emitted: $emitted")
    }
}
