/*
 * Adapts a MutableIntState into an (Int) -> Unit callback that stores each value it receives.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.MutableIntState

internal class IntStateSetter(private val intState: MutableIntState) : (Int) -> Unit {
    override fun invoke(value: Int) {
        intState.intValue = value
    }
}
