/*
 * Shows the given title and hides the play card image; each step is skipped when its view is null.
 */
package com.torsano.ui.pager

import android.view.View
import kotlinx.coroutines.CoroutineScope

class SetTextContinuation(
    private val fragment: ClipPagerFragment2,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getTitleView()?.setText(text)
        fragment.getPlayCardImage()?.setVisibility(View.INVISIBLE)
    }
}
