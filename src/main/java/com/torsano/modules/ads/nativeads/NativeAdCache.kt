/*
 * Keeps loaded native custom-format ads by string key in insertion order, alongside a main-thread
 * supervisor coroutine scope. The clearer destroys and empties this map.
 */
package com.torsano.modules.ads.nativeads

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class NativeAdCache(
    val mapper: AdActionBuilder,
    val eventTracker: AdCoroutineScopeHolder,
) {
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val ads = LinkedHashMap<String, NativeCustomFormatAd>()
}
