/*
 * Builds the extra key-value parameters for an ad request by merging the module's client pairs
 * with tracking parameters that the kvp provider derives from the request.
 */
package com.torsano.modules.ads.adloading

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.modules.ads.StorytellerGamModule

internal class ExtraParamsLambda(
    private val gamModule: StorytellerGamModule,
    private val requestInfo: StorytellerAdRequestInfo,
) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        val result = gamModule.clientKeyValuePairs()
        val provider = gamModule.kvpProvider.get()
        // Because the tracking entries are added last, they replace client entries that have the
        // same key.
        return result + provider.buildTrackingParams(requestInfo)
    }
}
