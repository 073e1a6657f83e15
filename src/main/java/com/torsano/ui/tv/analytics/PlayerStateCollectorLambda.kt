/*
 * Collects the player's boolean states and drops the false ones, so each true state triggers a
 * clip-visible analytics report.
 */
package com.torsano.ui.tv.analytics

import com.torsano.ui.customviews.ClipsListController

class PlayerStateCollectorLambda(private val state: AnalyticsState) {
    suspend operator fun invoke() {
        (state.player as ClipsListController)
            .playerStates
            .collect(
                TrueFilterCollector(
                    ClipVisibilityCollector(state)
                )
            )
    }
}
