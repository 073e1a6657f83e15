/*
 * Sets the given state back to 0 and always returns true.
 */
package com.torsano.ui.pager

import androidx.compose.runtime.MutableState

class ResetStateLambda(private val state: MutableState<Int>) : () -> Boolean {
  override fun invoke(): Boolean {
    setStateValue(state, 0)
    return true
  }
}
