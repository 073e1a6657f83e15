package com.torsano.modules.ads.adloading

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo

/**
 * The ad unit lambda before init: it names no unit, so getAd falls back to the fixed id, if any.
 */
internal object DefaultAdUnitProvider : (StorytellerAdRequestInfo) -> String? {
    override fun invoke(info: StorytellerAdRequestInfo): String? = null
}
