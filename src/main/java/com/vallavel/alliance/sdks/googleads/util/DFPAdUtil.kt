package com.vallavel.alliance.sdks.googleads.util

import android.content.Context

import com.google.android.gms.ads.AdSize

object DFPAdUtil {
    /**
     * A banner as wide as the screen, in density-independent pixels.
     */
    fun getAdaptiveAdSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt())
    }
}
