package com.torsano.ui.util

/**
 * A player action's click, run at most once a second; isHandlingClick tells whether the action
 * has the focus.
 */
class ClickDebouncer(private val onClickAction: () -> Unit, var isHandlingClick: Boolean) {
    private var lastClickTime = 0L

    fun onClick() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= 1000) {
            lastClickTime = now
            onClickAction()
        }
    }
}
