package com.torsano.cliprefactoring.presentation.clip.single

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.entities.ads.StorytellerStandardAd

/** Renders a native or banner view based on the type of ad**/
internal class NativeOrBannerViewFactory(
    private val nativeAd: StandardAdMetaData,
    private val context: Context
) : (Context) -> View {

    /**
     * A native view wins over a banner view. If neither exists, an empty View is built from the
     * constructor's context, not from the factory argument.
     */
    override fun invoke(it: Context): View = (nativeAd.nativeAd?.nativeAdView
        ?: nativeAd.bannerAd?.bannerAdView
        ?: View(context))
        // the ad's view is shown again when its page comes back: it leaves the page's former holder
        .also { view -> (view.parent as? ViewGroup)?.removeView(view) }
}
