/*
 * Stands in for Google Mobile Ads' native ad (the ads SDK is not served here): the assets of a loaded
 * native ad. Its loader answers with one made from the request (see AdLoader).
 */
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val icon: Image?,
    val mediaContent: MediaContent?,
    val responseInfo: ResponseInfo?,
    internal val adListener: AdListener?,
) {
    class Image(val drawable: Drawable?, val uri: Uri?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

/** A native ad's options: how its video starts. */
class NativeAdOptions private constructor(val videoOptions: com.google.android.gms.ads.VideoOptions?) {
    class Builder {
        private var videoOptions: com.google.android.gms.ads.VideoOptions? = null

        fun setVideoOptions(videoOptions: com.google.android.gms.ads.VideoOptions) = apply { this.videoOptions = videoOptions }

        fun build() = NativeAdOptions(videoOptions)
    }
}
