/*
 * Wraps an ActionTrigger as a plain no-argument function that forwards each call to it.
 */
package com.torsano.ui.pager.components.playerActions

class ActionInvoker(val target: ActionTrigger) : () -> Unit {
    override fun invoke() {
        target.invoke()
    }
}
