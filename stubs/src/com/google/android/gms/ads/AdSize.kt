/*
 * Stands in for Google Mobile Ads' AdSize (the ads SDK is not served here): a banner's size in dp.
 */
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        /** An anchored banner of the given width: about a tenth of it high, 50 to 90 dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 10).coerceIn(50, 90))

        /** An inline banner of the given width and at most the given height, which the stand-in's ad fills. */
        @JvmStatic
        fun getInlineAdaptiveBannerAdSize(width: Int, maxHeight: Int) = AdSize(width, maxHeight)
    }
}
