package com.torsano.modules.ads.nativeads

import kotlinx.coroutines.delay

internal class NativeAdCacheClearer(private val cache: NativeAdCache) {
    suspend fun clear() {

        // Wait 200 ms before destroying and dropping the cached ads
        delay(200L)
        // The values are copied so the map is not being iterated while ads are destroyed.
        val ads = ArrayList(cache.ads.values)
        ads.forEach {
            it.destroy()
        }
        cache.ads.clear()
    }
}
