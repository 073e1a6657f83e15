/*
 * Runs a fresh LifecycleCollector each time the fragment reaches STARTED, and cancels it when the
 * fragment drops below STARTED.
 */
package com.torsano.ui.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torsano.domain.usecases.analytics.NavigationStack

internal class RepeatOnLifecycleCollector(
    private val fragment: ClipPagerFragment2,
    private val clipBackEnabled: Boolean,
    private val tracker: NavigationStack,
) {

    /**
     * Suspends until the fragment's lifecycle is destroyed, so the calling coroutine stays busy
     * for that whole time.
     */
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LifecycleCollector(
                fragment,
                clipBackEnabled,
                tracker,
            ).invoke()
        }
    }
}
