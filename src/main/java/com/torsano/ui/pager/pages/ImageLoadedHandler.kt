/*
 * When an image load succeeds, reads the host page's state holder and current page id, then runs
 * EmitCategorySuspend for that page in the holder's viewModelScope.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import coil.request.SuccessResult
import com.torsano.ui.pager.EmitCategorySuspend
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class ImageLoadedHandler(
    private val host: PagerPageFragment
) : Function1<SuccessResult, Unit> {

    override fun invoke(result: SuccessResult) {
        val stateHolder = host.stateHolder
        val pageId = host.pageState.value.pageId

        // UNDISPATCHED runs the coroutine on the calling thread until its first suspension.
        stateHolder.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            EmitCategorySuspend(stateHolder, pageId).invoke()
        }
    }
}
