/*
 * Handles a failed Coil image request by scheduling a title update on the fragment's view
 * lifecycle.
 */
package com.torsano.ui.pager

import coil.request.ErrorResult
import com.torsano.ui.common.CoroutineHelper

internal class ErrorResultHandler(private val fragment: ClipPagerFragment2, private val text: String) : (ErrorResult) -> Unit {
    override operator fun invoke(result: ErrorResult) {
        // Throws if the fragment has no view; the error result itself is not read.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        CoroutineHelper.launchOn(viewLifecycleOwner, SetTextContinuation(fragment, text))
    }
}
