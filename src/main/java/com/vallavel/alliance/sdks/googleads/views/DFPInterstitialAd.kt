/*
 * Loads and immediately shows an Ad Manager interstitial, gated by InterstitialHelper's flag.
 * create checks the persona's ad config and deep link before building an instance, and
 * loadInterstitialAd targets the unit path plus an interstitial segment and then sets the flag.
 */
package com.vallavel.alliance.sdks.googleads.views

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.ui.util.AdUtil
import com.vallavel.alliance.ui.util.InterstitialHelper
import com.vallavel.alliance.ui.views.ads.AdeptInterstitialAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

import java.util.Locale

class DFPInterstitialAd(context: Context?, unitId: String, trackingName: String?) :
    AdeptInterstitialAd(context, unitId, trackingName) {

    companion object {
        @JvmStatic
        fun create(context: Context?, url: String?, trackingName: String?): DFPInterstitialAd? {
            // All must hold: an ad_unit_path is configured, a context exists, the url matches the
            // initial deep link ignoring case, the tracking name is non-empty, and no interstitial
            // was generated yet.
            return if (AppPersonaProvider.currentPersona.adConfig?.getStringConfigurationOrNull("ad_unit_path") != null &&
                    context != null &&
                    AppPersonaProvider.currentPersona.initialDeepLink?.equals(url, true) == true &&
                    !trackingName.isNullOrEmpty() &&
                    !InterstitialHelper.hasGeneratedInterstitialAd
            ) {
                DFPInterstitialAd(context, AppPersonaProvider.currentPersona.adConfig?.getStringConfigurationOrNull("ad_unit_path")!!, trackingName)
            } else {
                null
            }
        }
    }

    override fun loadInterstitialAd(activity: Activity?) {
        val interstitialBuilder = AdManagerAdRequest.Builder().apply {
            addCustomTargeting("slot", "interstitial")
    
            mTrackingName?.let {
                addCustomTargeting("s1", it)
            }
            addCustomTargeting("s2", "app")
            addCustomTargeting("lang", Locale.getDefault().language)

            if (AdUtil.shouldBlockPersonalizedAds()) {
                val bundle = Bundle()
                bundle.putInt("rdp", 1)
                addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
        }
        // Example: "/ads/" and "/ads" both become "/ads/interstitial".
        val unitId: String = if (mUnitId.endsWith("/")) {
            // Just append "interstitial" to the trailing slash
            mUnitId + "interstitial"
        } else {
            mUnitId + "/interstitial"
        }
        // With a null activity nothing is loaded, yet the flag below is still set.
        activity?.let {
            AdManagerInterstitialAd.load(it, unitId, interstitialBuilder.build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    // Only success is handled; the ad is shown on the activity passed in.
                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        interstitialAd.show(it)
                    }
                })
        }
        // Set as soon as the load starts, before it completes, so create returns null from then
        // on.
        InterstitialHelper.hasGeneratedInterstitialAd = true
    }
}
