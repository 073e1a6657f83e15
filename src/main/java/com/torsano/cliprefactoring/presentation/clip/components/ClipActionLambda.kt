/*
 * Wraps a SingleClipState as a no-argument function that simply invokes it.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import com.torsano.cliprefactoring.presentation.clip.single.SingleClipState

class ClipActionLambda(
    private val action: SingleClipState
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
