package com.torsano.domain.ads.ports

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd

/**
 * A module the host registers with the SDK (such as the Google Ad Manager one): it hears every
 * user activity and supplies ads on request.
 */
interface StorytellerModule {
    fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity)

    fun getAd(
        adContext: AdContext,
        adRequestInfo: StorytellerAdRequestInfo,
        onComplete: (StorytellerAd) -> Unit,
        onError: (String) -> Unit,
    )
}
