/*
 * Callback that starts the long-press emission in the controller's scope, so it can suspend
 * without blocking the caller.
 */
package com.torsano.modules.ads.nativead

import com.torsano.modules.ads.binding.AdBinding
import kotlinx.coroutines.launch

internal class LongPressHandler(
    private val adRenderer: NativeAdController,
    private val adBinding: AdBinding
) : () -> Unit {
    override fun invoke() {
        adRenderer.scope.launch { LongPressEmitter(adRenderer, adBinding).emit() }
    }
}
