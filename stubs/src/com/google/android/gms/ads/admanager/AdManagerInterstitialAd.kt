/*
 * Stands in for Google Mobile Ads' interstitial ad (the ads SDK is not served here). There is no
 * ad server: a load answers on the main thread with a plain ad made from the request, or "no fill"
 * for a request without an ad unit; shown, it opens the stand-in's full-screen AdActivity with the
 * ad unit and the request's targeting.
 */
package com.google.android.gms.ads.admanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.LoadAdError

abstract class AdManagerInterstitialAd {
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isBlank()) {
                    callback.onAdFailedToLoad(LoadAdError(AdManagerAdView.NO_FILL, "No fill."))
                } else {
                    callback.onAdLoaded(object : AdManagerInterstitialAd() {
                        override fun show(activity: Activity) {
                            activity.startActivity(Intent(activity, AdActivity::class.java).putExtra(AdActivity.CREATIVE, request.describe(adUnitId)))
                        }
                    })
                }
            }
        }
    }
}

abstract class AdManagerInterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
