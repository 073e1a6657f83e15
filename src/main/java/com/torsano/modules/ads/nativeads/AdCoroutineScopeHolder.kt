/*
 * Provides a main-thread coroutine scope whose supervisor job keeps one failed child from
 * cancelling the others.
 */
package com.torsano.modules.ads.nativeads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class AdCoroutineScopeHolder {
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
}
