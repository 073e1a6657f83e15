/*
 * Runs one banner ad load. It records the banner view's response id in a shared reference, then
 * passes the view, the module's banner manager, the callback and an ExtraParamsLambda to
 * BannerAdLoader.
 */
package com.torsano.modules.ads.adloading

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.modules.ads.banner.BannerAdLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

internal class BannerAdLoadLambda(
    private val responseIdRef: Ref.ObjectRef<String?>,
    private val bannerAdView: AdManagerAdView,
    private val gamModule: StorytellerGamModule,
    private val callback: (StorytellerAd) -> Unit,
    private val requestInfo: StorytellerAdRequestInfo,
) {
    suspend operator fun invoke() {
        // The id is null when the view has no response info; anyone holding the same reference
        // sees the value after this line.
        responseIdRef.element = bannerAdView.responseInfo?.responseId
        val bannerAdController = gamModule.bannerAdsManagerLazy.get()
        // invoke returns only after load and any coroutines launched in this scope have finished.
        coroutineScope {
            BannerAdLoader(
                ExtraParamsLambda(gamModule, requestInfo),
                bannerAdView,
                bannerAdController,
                callback,
            ).load()
        }
    }
}
