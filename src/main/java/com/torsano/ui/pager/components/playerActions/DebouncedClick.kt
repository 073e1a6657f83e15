package com.torsano.ui.pager.components.playerActions

import androidx.compose.runtime.MutableLongState

// Runs the click only when at least one second has passed since the last accepted click.
class DebouncedClick(
    val lastClickTime: MutableLongState,
    val action: ClickTarget,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Ignored clicks leave the time unchanged: accepted at 10000, a click at 10999 is dropped,
        // one at 11000 runs.
        if (now - lastClickTime.longValue >= 1000) {
            lastClickTime.longValue = now
            action.onClick()
        }
    }
}
