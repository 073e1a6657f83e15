/*
 * Pairs the clip port with the ads port as read-only constructor properties.
 */
package com.torsano.domain.ads

import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.clips.ports.ClipPort

internal class GetGamClipAdUseCase(
    val clipsRepository: ClipPort,
    val clipAdsRepository: AdsPort,
)
