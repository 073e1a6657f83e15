/*
 * Collects page positions and, only at position 0 with a non-null unusedLabel, asks the view model
 * to prompt a follow for that label.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.FlowCollector

class PageIdCollector(private val fragment: ClipInnerPagerFragment) : FlowCollector<Int> {
    override suspend fun emit(position: Int) {
        if (position == 0 && fragment.unusedLabel != null) {
            fragment.viewModel.promptFollowCategory(fragment.unusedLabel!!)
        }
    }
}
