/*
 * Attaches the view to the ad's Open Measurement session without starting it. If there is no
 * session, this does nothing.
 */
package com.torsano.modules.ads.nativeads

import android.view.View
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

internal class NativeAdViewBinder(
    private val nativeCustomFormatAd: NativeCustomFormatAd,
    private val view: View
) {
    fun bind() {
        nativeCustomFormatAd.displayOpenMeasurement?.apply {
            setView(view)
        }
    }
}
