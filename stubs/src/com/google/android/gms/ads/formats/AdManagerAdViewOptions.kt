/*
 * Stands in for Google Mobile Ads' banner options of an ad loader and the listener that receives a
 * loaded banner (the ads SDK is not served here).
 */
package com.google.android.gms.ads.formats

import com.google.android.gms.ads.admanager.AdManagerAdView

class AdManagerAdViewOptions private constructor() {
    class Builder {
        fun build() = AdManagerAdViewOptions()
    }
}

fun interface OnAdManagerAdViewLoadedListener {
    fun onAdManagerAdViewLoaded(adView: AdManagerAdView)
}
