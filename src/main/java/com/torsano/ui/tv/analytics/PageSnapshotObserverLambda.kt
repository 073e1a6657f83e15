/*
 * snapshotFlow emits the current page first and then each distinct change, passing each value to a
 * PageSelectedCollector.
 */
package com.torsano.ui.tv.analytics

import androidx.compose.runtime.snapshotFlow

class PageSnapshotObserverLambda(private val state: AnalyticsState) {
    suspend operator fun invoke() {
        snapshotFlow { state.pager.currentPage }
            .collect(PageSelectedCollector(state))
    }
}
