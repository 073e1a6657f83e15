/*
 * Click callback that logs, reports NextPage through the overlay handler, then runs the hide
 * action, in that order.
 */
package com.torsano.modules.ads.nativead

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.modules.ads.logging.AdLogger

internal class NextPageClick(
    private val onAction: OverlayClickHandler,
    private val onNext: HideCtaAction
) : () -> Unit {
    override fun invoke() {
        AdLogger.log("Next page clicked")
        onAction(StorytellerGamAdAction.NextPage)
        onNext()
    }
}
