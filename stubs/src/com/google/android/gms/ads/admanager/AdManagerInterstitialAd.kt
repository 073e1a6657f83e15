/*
 * Stands in for Google Mobile Ads' interstitial ad (the ads SDK is not served here). There is no
 * ad server: every load answers "no fill" on the main thread.
 */
package com.google.android.gms.ads.admanager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.LoadAdError

abstract class AdManagerInterstitialAd {
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                callback.onAdFailedToLoad(LoadAdError(AdManagerAdView.NO_FILL, "No fill."))
            }
        }
    }
}

abstract class AdManagerInterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
