/*
 * Stands in for Google Mobile Ads' custom-format native ad (the ads SDK is not served here): named text
 * and image assets, clicks, impressions, open measurement and destroy. With no ad server, what the ad
 * would report to it (clicks, impressions, measurement) is kept in `reported`.
 */
package com.google.android.gms.ads.nativead

import android.net.Uri
import android.view.View
import com.google.android.gms.ads.AdListener

class NativeCustomFormatAd internal constructor(
    val customFormatId: String,
    private val assets: Map<String, String>,
    private val clickListener: OnCustomClickListener?,
    private val adListener: AdListener?,
) {
    val reported = mutableListOf<String>()
    val displayOpenMeasurement: DisplayOpenMeasurement? = DisplayOpenMeasurement()

    fun getText(assetName: String): CharSequence? = assets[assetName]

    fun getImage(assetName: String): NativeAd.Image? = assets[assetName]?.let { NativeAd.Image(null, Uri.parse(it)) }

    fun performClick(assetName: String) {
        reported += "click:$assetName"
        clickListener?.onCustomClick(this, assetName)
        adListener?.onAdClicked()
    }

    fun recordImpression(): Boolean {
        reported += "impression"
        return true
    }

    fun destroy() {
        reported += "destroyed"
    }

    inner class DisplayOpenMeasurement {
        private var view: View? = null

        fun setView(view: View) {
            this.view = view
            reported += "measured-view"
        }

        fun start(): Boolean {
            if (view == null) return false
            reported += "measurement-started"
            return true
        }
    }

    fun interface OnCustomFormatAdLoadedListener {
        fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd)
    }

    fun interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomFormatAd, assetName: String)
    }
}
