/*
 * Wraps an Ad Manager banner inside an AdeptAdView. Each constructor runs init, which creates the
 * inner banner and gives it centered, full-width params and a transparent background. setAd sizes
 * the banner and sets its unit id from mAd, and loadAd builds a request from the ad's extras and
 * reports the outcome through visibility and a callback, so setAd must come first.
 */
package com.vallavel.alliance.sdks.googleads.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.vallavel.alliance.sdks.googleads.util.DFPAdUtil
import com.vallavel.alliance.ui.util.AdUtil
import com.vallavel.alliance.ui.views.ads.Ad
import com.vallavel.alliance.ui.views.ads.AdeptAdView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import timber.log.Timber

class DFPBannerAdView : AdeptAdView {
    private var mAdView: AdManagerAdView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        init()
    }

    override fun setAd(ad: Ad) {
        super.setAd(ad)
        // An adaptive size needs a context; BANNER is the fallback when context is null.
        context?.let { mAdView?.setAdSizes(DFPAdUtil.getAdaptiveAdSize(it)) } ?: run { mAdView?.setAdSizes(AdSize.BANNER) }

        try {
            // Wrapped so a rejected unit id update is only logged instead of aborting setAd.
            mAdView?.setAdUnitId(mAd?.unitId ?: "")
        } catch (e: Exception) {
            Timber.w("Something went wrong updating the ad unit id ${e.message}")
        }
    }

    override fun init() {
        super.init()
        // Creates the banner only once, even if init is called again.
        if (mAdView == null)
            mAdView = AdManagerAdView(context)

        initInternalAdParams()
        mAdView?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        (mAdView as? AdManagerAdView)?.isFocusable = false
    }

    override fun initInternalAdParams() {
        val cp = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        cp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        mAdView?.layoutParams = cp
    }

    override fun loadAd() {
        // Same load path with a callback that ignores the result.
        loadAd  { }
    }

    override fun loadAd(callback: ((isLoaded: Boolean) -> Unit)) {
        // The listener is replaced on each load, so only the latest callback hears the result.
        mAdView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                setAdVisibility(View.GONE)
                Timber.v("Ads - AdConfig - onAdFailedToLoad - ${loadAdError.message} with unit ${mAdView?.adUnitId}")
                callback.invoke(false)
            }

            override fun onAdLoaded() {
                setAdVisibility(View.VISIBLE)
                callback.invoke(true)
            }
        }

        mAd?.let {
            val adRequest = AdManagerAdRequest.Builder().apply {
                // Only extras whose value is a string become custom targeting; getString yields
                // null for other types and those keys are skipped.
                it.extras.keySet().forEach { key ->
                    it.extras.getString(key)?.let { value ->
                        addCustomTargeting(key, value)
                    }
                }

                // rdp=1 asks the AdMob adapter for restricted data processing when personalized
                // ads must be blocked.
                if (AdUtil.shouldBlockPersonalizedAds()) {
                    val bundle = Bundle()
                    bundle.putInt("rdp", 1)
                    addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                }

            }.build()

            // The banner is attached only when there is an ad to request.
            addView(mAdView)
            mAdView?.loadAd(adRequest)
        } ?: run {
            // Without an ad no request is made and the callback is never invoked.
            setAdVisibility(View.GONE)
        }
    }
}
