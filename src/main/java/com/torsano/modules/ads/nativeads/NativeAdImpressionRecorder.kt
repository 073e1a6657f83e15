/*
 * Records an impression directly on one native custom-format ad.
 */
package com.torsano.modules.ads.nativeads

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

internal class NativeAdImpressionRecorder(private val nativeCustomFormatAd: NativeCustomFormatAd) {
    fun record() {
        nativeCustomFormatAd.recordImpression()
    }
}
