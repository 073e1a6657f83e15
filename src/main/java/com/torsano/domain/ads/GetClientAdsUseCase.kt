/*
 * Holds the ads port and clip port as read-only constructor properties.
 */
package com.torsano.domain.ads

import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.clips.ports.ClipPort

internal class GetClientAdsUseCase(
    val clipAdsRepository: AdsPort,
    val clipsRepository: ClipPort,
)
