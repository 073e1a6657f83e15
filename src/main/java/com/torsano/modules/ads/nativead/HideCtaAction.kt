/*
 * Hides the call-to-action view, the header and the overlay together; the call-to-action step is
 * skipped when the ad view has no such view.
 */
package com.torsano.modules.ads.nativead

import android.view.View
import com.torsano.modules.ads.binding.AdBinding

internal class HideCtaAction(
    private val adBinding: AdBinding
) : () -> Unit {
    override fun invoke() {
        adBinding.nativeAdView.callToActionView?.visibility = View.GONE
        adBinding.header.visibility = View.GONE
        adBinding.overlay.visibility = View.GONE
    }
}
