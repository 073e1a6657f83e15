/*
 * Handles Google Mobile Ads callbacks for one ad. A click is forwarded as a tap event to the
 * module's native or banner manager, keyed by the id held in the matching reference. A load
 * failure is logged and reported as text through onError. The references are read only when a
 * click arrives, so a click before either is set sends no event.
 */
package com.torsano.modules.ads.adloading

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.modules.ads.logging.AdLog
import com.torsano.modules.ads.nativead.ButtonTapEmitter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Routes clicks to the native or banner ad manager, depending on which id has been set
internal class GamAdListener(
    private val nativeAdKeyRef: Ref.ObjectRef<String?>,
    private val bannerAdIdRef: Ref.ObjectRef<String?>,
    private val gamModule: StorytellerGamModule,
    private val onError: (String) -> Unit,
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // The native and banner checks are independent, so if both references hold a key, both
        // managers get the tap.
        nativeAdKeyRef.element?.let { key ->
            val nativeAdController = gamModule.nativeAdsManagerLazy.get()
            AdLog.d("Ad clicked", null)
            // The emitter runs in a coroutine on the native manager's own scope, so this callback
            // returns without waiting for it.
            nativeAdController.scope.launch {
                ButtonTapEmitter(nativeAdController, key).emit()
            }
        }
        bannerAdIdRef.element?.let { key ->
            val bannerAdController = gamModule.bannerAdsManagerLazy.get()
            // tryEmit does not suspend, which suits this non-suspending callback; its Boolean
            // result is not checked.
            bannerAdController.events.tryEmit(StorytellerGamAdAction.BannerAdActionButtonTapped(key))
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The log and onError get the same text, built from the SDK error's code, domain and
        // message.
        val errorMessage = "Ad failed to load with error code: ${loadAdError.code}, domain: ${loadAdError.domain}, message: ${loadAdError.message}"
        AdLog.e("Failed to load gam ad, error: $errorMessage", null, null)
        onError("Failed to load gam ad, error: $errorMessage")
    }
}
