/*
 * Click callback for going back: it logs, reports PreviousPage through the left-edge handler,
 * hides the action container directly, and then runs the hide action.
 */
package com.torsano.modules.ads.nativead

import android.view.View
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.modules.ads.binding.AdBinding
import com.torsano.modules.ads.logging.AdLogger

internal class PreviousPageClick(
    private val onAction: LeftEdgeClickHandler,
    private val adBinding: AdBinding,
    private val onHide: HideCtaAction
) : () -> Unit {
    override fun invoke() {
        AdLogger.log("Previous page clicked")
        onAction(StorytellerGamAdAction.PreviousPage)
        adBinding.actionContainer.visibility = View.GONE
        onHide()
    }
}
