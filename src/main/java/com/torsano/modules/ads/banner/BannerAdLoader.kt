/*
 * Loads an Ad Manager banner into the given view and wraps that view as a banner ad whose player
 * actions drive the view. load builds the request extras from the provider lambda, starts the
 * load, and passes the wrapped ad to the callback. The ad gets the shared event holder's flow as
 * its event listener.
 */
package com.torsano.modules.ads.banner

import android.os.Bundle
import androidx.core.view.isVisible
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.modules.ads.adloading.ExtraParamsLambda
import java.util.UUID
import kotlinx.coroutines.flow.asSharedFlow

internal class BannerAdLoader(
    private val extrasProvider: ExtraParamsLambda,
    private val adView: AdManagerAdView,
    private val events: AdEventHolder,
    private val callback: (StorytellerAd) -> Unit
) {
    fun load() {

        val extras = Bundle()

        // Every key/value pair from the provider is copied as a string extra sent through the
        // AdMob adapter.
        extrasProvider().forEach { (key, value) ->
            extras.putString(key, value)
        }

        val request = AdManagerAdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        adView.loadAd(request)

        // One fresh random id per load serves as both the outer ad id and the banner's own id.
        val adId = UUID.randomUUID().toString()
        val responseId = adView.responseInfo?.responseId
        // The read-only view lets ad consumers collect events but not emit them into the holder.
        val flow = events.events.asSharedFlow()
        val hasContent = adView.videoController.hasVideoContent()

        val ad = StorytellerAd.createBannerAd(
            adId,
            StorytellerStandardAd.BannerStandardAd(adId = adId,
                adView,
                adEventListener = flow,
                updateListener = {
                    when (it) {
                        StorytellerPlayerAction.Play -> {
                            adView.resume()
                        }

                        is StorytellerPlayerAction.Pause -> {
                            adView.pause()
                        }

                        // Restart undoes Finished by resuming the view and making it visible and
                        // enabled again.
                        StorytellerPlayerAction.Restart -> {
                            adView.resume()
                            adView.isVisible = true
                            adView.isEnabled = true
                        }

                        // Finished pauses, hides and disables the view, while Pause only pauses
                        // it; any other action is ignored.
                        StorytellerPlayerAction.Finished -> {
                            adView.pause()
                            adView.isVisible = false
                            adView.isEnabled = false
                        }

                        else -> Unit
                    }
                },
                hasVideoContent = hasContent
            ),
            adResponseId = responseId
        )
        callback(ad)
    }
}
