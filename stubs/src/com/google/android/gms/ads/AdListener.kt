/*
 * Stands in for Google Mobile Ads' AdListener and LoadAdError (the ads SDK is not served here).
 */
package com.google.android.gms.ads

open class AdListener {
    open fun onAdLoaded() {}

    open fun onAdClicked() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String, val domain: String = "com.google.android.gms.ads")
