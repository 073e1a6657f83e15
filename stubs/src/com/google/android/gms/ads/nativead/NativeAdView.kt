/*
 * Stands in for Google Mobile Ads' native ad views (the ads SDK is not served here): the view that
 * holds a native ad's asset views, and the view of its media. A tap on a registered asset view is
 * reported to the ad's listener as a click; setting the ad adds its AdChoices icon.
 */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null

    fun setNativeAd(nativeAd: NativeAd) {
        listOfNotNull(headlineView, bodyView, callToActionView, iconView).forEach {
            it.setOnClickListener { nativeAd.adListener?.onAdClicked() }
        }
        // the ad's AdChoices icon, in a group of its own over the ad
        addView(FrameLayout(context).apply { addView(ImageView(context), LayoutParams(ICON_SIZE, ICON_SIZE)) })
    }

    private companion object {
        const val ICON_SIZE = 40
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val mediaContent: MediaContent?
        get() = content
    private var content: MediaContent? = null
    var imageScaleType: ImageView.ScaleType? = null
        private set

    fun setMediaContent(mediaContent: MediaContent?) {
        content = mediaContent
    }

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        imageScaleType = scaleType
    }
}
