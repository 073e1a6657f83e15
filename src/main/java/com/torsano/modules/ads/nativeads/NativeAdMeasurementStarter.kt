/*
 * Attaches the given view to the ad's Open Measurement session and then starts it. Ads without a
 * session are silently skipped.
 */
package com.torsano.modules.ads.nativeads

import android.view.View
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

internal class NativeAdMeasurementStarter(
    private val nativeCustomFormatAd: NativeCustomFormatAd,
    private val view: View
) {
    fun start() {
        nativeCustomFormatAd.displayOpenMeasurement?.apply {
            setView(view)
            start()
        }
    }
}
