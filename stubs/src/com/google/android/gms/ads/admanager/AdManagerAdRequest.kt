/*
 * Stands in for Google Mobile Ads' ad request (the ads SDK is not served here): the targeting
 * and network extras of a request.
 */
package com.google.android.gms.ads.admanager

import android.os.Bundle

class AdManagerAdRequest private constructor(
    val customTargeting: Bundle,
    val networkExtras: Map<Class<*>, Bundle>
) {
    class Builder {
        private val targeting = Bundle()
        private val extras = linkedMapOf<Class<*>, Bundle>()

        fun addCustomTargeting(key: String, value: String) = apply { targeting.putString(key, value) }

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = apply { extras[adapterClass] = networkExtras }

        fun build() = AdManagerAdRequest(targeting, extras)
    }
}

/** The plain creative of the stand-in's banner and interstitial: the ad unit and the request's targeting. */
internal fun AdManagerAdRequest.describe(adUnitId: String) =
    "Ad: $adUnitId\n" + customTargeting.keySet().joinToString(", ") { "$it ${customTargeting.getString(it)}" }
