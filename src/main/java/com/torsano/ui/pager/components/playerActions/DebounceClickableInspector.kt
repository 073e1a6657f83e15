/*
 * Reports a fixed name, an always-enabled flag, a debounce interval and the target's click handler
 * to the InspectorInfo it receives.
 */
package com.torsano.ui.pager.components.playerActions

import androidx.compose.ui.platform.InspectorInfo

// Describes the debounced click modifier to the layout inspector.
class DebounceClickableInspector(
    val action: ClickTarget,
) : (InspectorInfo) -> Unit {
    /**
     * Only reported here, not used for timing, and equal to the 1000 ms threshold DebouncedClick
     * checks.
     */
    private val debounce = 1000L

    override fun invoke(info: InspectorInfo) {
        info.name = "debounceClickable"
        info.properties["enabled"] = true
        info.properties["debounceInterval"] = debounce
        info.properties["onClick"] = action.onClick
    }
}
