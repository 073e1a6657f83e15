/*
 * Stands in for Google Mobile Ads' banner view (the ads SDK is not served here). There is no ad
 * server: a load answers on the main thread with a plain ad made from the request - a text of its ad
 * unit and targeting - or "no fill" when the view has no ad unit. A banner that an AdLoader answers
 * with carries its response id; it shows no video, and pause/resume have nothing to stop.
 */
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.VideoController
import java.util.UUID

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    private var mAdUnitId: String? = null
    val adUnitId: String?
        get() = mAdUnitId
    var adSizes: List<AdSize> = emptyList()
        private set
    var responseInfo: ResponseInfo? = null
        internal set
    val videoController = VideoController(false, true)

    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = sizes.toList()
    }

    fun setAdUnitId(unitId: String) {
        check(mAdUnitId == null) { "The ad unit ID can only be set once." }
        mAdUnitId = unitId
    }

    fun loadAd(request: AdManagerAdRequest) {
        Handler(Looper.getMainLooper()).post {
            val unitId = mAdUnitId
            if (unitId.isNullOrBlank()) {
                adListener?.onAdFailedToLoad(LoadAdError(NO_FILL, "No fill."))
                return@post
            }
            responseInfo = ResponseInfo(UUID.randomUUID().toString())
            removeAllViews()
            addView(TextView(context).apply {
                text = request.describe(unitId)
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82))
            })
            adListener?.onAdLoaded()
        }
    }

    fun resume() {}

    fun pause() {}

    companion object {
        const val NO_FILL = 3
    }
}
