/*
 * Reports a click on a native custom-format ad, naming the asset that was clicked.
 */
package com.torsano.modules.ads.nativeads

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

internal class NativeAdClicker(private val nativeCustomFormatAd: NativeCustomFormatAd) {
    fun click() {
        // Image is used when it has a URI. Otherwise VideoURL is clicked only if that text exists,
        // and if neither applies nothing is reported.
        val image = nativeCustomFormatAd.getImage("Image")
        if (image?.uri != null) {
            nativeCustomFormatAd.performClick("Image")
        } else {
            val videoURL = nativeCustomFormatAd.getText("VideoURL")
            videoURL?.let {
                nativeCustomFormatAd.performClick("VideoURL")
            }
        }
    }
}
