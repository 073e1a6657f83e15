package com.torsano.ui.pager.components.playerActions

/** Invokes the onAction callback held in the provided [PlayerActionsState]. */
internal class InvokeCallbackAction(
    private val holder: PlayerActionsState,
) : () -> Unit {
    override fun invoke() {
        // Hands off to the state's handler each time the action fires.
        holder.onAction()
    }
}
