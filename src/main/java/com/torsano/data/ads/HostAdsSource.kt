package com.torsano.data.ads

import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The host's ads (ad source ClientAds): the first ad module the host registered (the Google Ad
 * Manager one) loads the ad, else the host's delegate is asked. The ad, or null when there is no
 * module or delegate or the load fails.
 */
internal class HostAdsSource(private val adModulesRepository: AdModulesRepository) {

    suspend fun getAd(adContext: AdContext, adRequestInfo: StorytellerAdRequestInfo): StorytellerAd? = withContext(Dispatchers.Main) {
        val module = adModulesRepository.modules.firstOrNull()
        val delegate = Storyteller.storytellerDelegate
        suspendCancellableCoroutine { continuation ->
            val done = { ad: StorytellerAd? -> if (continuation.isActive) continuation.resume(ad) }
            when {
                module != null -> module.getAd(adContext, adRequestInfo, { done(it) }, { done(null) })
                delegate != null -> delegate.getAd(adRequestInfo, { done(it) }, { done(null) })
                else -> done(null)
            }
        }
    }
}
