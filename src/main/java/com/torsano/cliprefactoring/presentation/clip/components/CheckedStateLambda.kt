/*
 * Applies each new checked value to both the Compose state that drives the UI and the
 * ClickDebouncer's checked field, keeping the two in step.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.runtime.MutableState
import com.torsano.ui.util.ClickDebouncer

class CheckedStateLambda(
    private val holder: ClickDebouncer,
    private val checkedState: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        checkedState.value = checked
        holder.checked = checked
    }
}
