package com.torsano.domain.ads.ports

import androidx.lifecycle.LifecycleOwner

/**
 * The ad context of the player on screen, which ads are loaded and styled for. A player sets
 * it when it shows and passes null when it goes away.
 */
interface AdsContextProvider {
    val adContext: AdContext?

    fun updateContext(adContext: AdContext?, lifecycleOwner: LifecycleOwner?)
}
