/*
 * Collects the player's page changes and hands each one to a PageChangeCollector built on the
 * shared analytics state.
 */
package com.torsano.ui.tv.analytics

import com.torsano.ui.customviews.ClipsListController

class PageChangeObserverLambda(private val state: AnalyticsState) {
    suspend operator fun invoke() {
        (state.player as ClipsListController)
            .pageChanges
            .collect(PageChangeCollector(state))
    }
}
