/*
 * Stands in for Google Mobile Ads' AdLoader (the ads SDK is not served here). There is no ad server:
 * a load answers on the main thread with a plain ad made from the request itself - its ad unit and
 * its key-values (custom targeting and network extras), read as the creative's assets by name - or
 * fails when the request names no ad unit. The answer is a custom-format ad when the loader asks for
 * a format id, else a native ad (headline "Headline" or the ad unit, body "Body", call to action
 * "CallToAction", a video when "VideoURL" is given), else a banner view of the ad unit.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import java.util.UUID

class AdLoader private constructor(private val builder: Builder) {

    fun loadAd(request: AdManagerAdRequest) {
        Handler(Looper.getMainLooper()).post { answer(request) }
    }

    private fun answer(request: AdManagerAdRequest): Unit = with(builder) {
        if (adUnitId.isBlank()) {
            adListener?.onAdFailedToLoad(LoadAdError(INVALID_REQUEST, "The ad unit ID is empty."))
            return
        }
        val assets = LinkedHashMap<String, String>()
        (listOf(request.customTargeting) + request.networkExtras.values).forEach { bundle ->
            bundle.keySet().forEach { key -> bundle.getString(key)?.let { assets[key] = it } }
        }
        val responseInfo = ResponseInfo(UUID.randomUUID().toString())
        val customListener = customFormatListener
        val nativeListener = nativeAdListener
        val bannerListener = bannerListener
        when {
            customListener != null && customFormatId.isNotEmpty() ->
                customListener.onCustomFormatAdLoaded(NativeCustomFormatAd(customFormatId, assets, customClickListener, adListener))

            nativeListener != null -> {
                val videoController = VideoController(assets.containsKey("VideoURL"), nativeAdOptions?.videoOptions?.startMuted ?: true)
                nativeListener.onNativeAdLoaded(
                    NativeAd(
                        assets["Headline"] ?: adUnitId, assets["Body"], assets["CallToAction"], null,
                        MediaContent(videoController), responseInfo, adListener,
                    )
                )
            }

            bannerListener != null -> bannerListener.onAdManagerAdViewLoaded(
                AdManagerAdView(context).also {
                    it.setAdUnitId(adUnitId)
                    it.setAdSizes(*bannerSizes)
                    it.responseInfo = responseInfo
                }
            )

            else -> adListener?.onAdFailedToLoad(LoadAdError(AdManagerAdView.NO_FILL, "No fill."))
        }
    }

    class Builder(internal val context: Context, internal val adUnitId: String) {
        internal var nativeAdListener: NativeAd.OnNativeAdLoadedListener? = null
        internal var bannerListener: OnAdManagerAdViewLoadedListener? = null
        internal var bannerSizes: Array<out AdSize> = emptyArray()
        internal var customFormatId = ""
        internal var customFormatListener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener? = null
        internal var customClickListener: NativeCustomFormatAd.OnCustomClickListener? = null
        internal var adListener: AdListener? = null
        internal var nativeAdOptions: NativeAdOptions? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeAdListener = listener }

        fun forAdManagerAdView(listener: OnAdManagerAdViewLoadedListener, vararg adSizes: AdSize) = apply {
            bannerListener = listener
            bannerSizes = adSizes
        }

        fun withAdManagerAdViewOptions(options: AdManagerAdViewOptions) = this

        fun forCustomFormatAd(
            customFormatId: String,
            loadedListener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener,
            clickListener: NativeCustomFormatAd.OnCustomClickListener?,
        ) = apply {
            this.customFormatId = customFormatId
            customFormatListener = loadedListener
            customClickListener = clickListener
        }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = apply { nativeAdOptions = options }

        fun build() = AdLoader(this)
    }

    companion object {
        const val INVALID_REQUEST = 1
    }
}
