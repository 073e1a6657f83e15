/*
 * Handles a loaded native ad. It stores the ad's response id in a shared reference, then picks a
 * rendering path by request type. Stories requests are inflated by NativeAdInflater inside a
 * coroutine scope. Clips requests go straight to the native manager's renderNativeAd. Both paths
 * get the same callback for the resulting ad.
 */
package com.torsano.modules.ads.adloading

import com.google.android.gms.ads.nativead.NativeAd
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.modules.ads.nativead.NativeAdInflater
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

internal class NativeAdResponseLambda(
    private val responseIdRef: Ref.ObjectRef<String?>,
    private val nativeAd: NativeAd,
    private val gamModule: StorytellerGamModule,
    private val adContext: AdContext,
    private val requestInfo: StorytellerAdRequestInfo,
    private val callback: (StorytellerAd) -> Unit,
) {
    suspend operator fun invoke() {
        // This is set before either rendering path runs; it is null when the ad has no response
        // info.
        responseIdRef.element = nativeAd.responseInfo?.responseId
        val nativeAdController = gamModule.nativeAdsManagerLazy.get()
        when (requestInfo) {
            is StorytellerAdRequestInfo.StoriesAdRequestInfo -> {
                // invoke stays suspended until inflation and any coroutines started in this scope
                // finish; the clips path below has no such scope.
                coroutineScope {
                    NativeAdInflater(
                        adContext,
                        nativeAd,
                        nativeAdController,
                        callback,
                    ).inflate()
                }
            }

            is StorytellerAdRequestInfo.ClipsAdRequestInfo -> {
                nativeAdController.renderNativeAd(adContext, nativeAd, callback)
            }
        }
    }
}
