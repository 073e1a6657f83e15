/*
 * Either signals the delegate's placeholder or runs the fallback action, depending on whether the
 * placeholder is visible.
 */
package com.torsano.ui.pager.clips.categorydetails

import com.torsano.ui.pager.delegates.ClipDelegate

class ToggleOrInvokeAction(
    private val isPlaceholderVisible: Boolean,
    private val delegate: ClipDelegate,
    private val fallbackAction: () -> Unit
) {
    operator fun invoke() {
        if (isPlaceholderVisible) {
            // A fresh Any() never equals the previous value, so every call registers as a change.
            delegate.placeholderState.value = Any()
        } else {
            fallbackAction()
        }
    }
}
