/*
 * Sends a Unit signal through the holder's events flow; emit is a suspending call.
 */
package com.torsano.ui.pager

internal class SignalEmitter (private val owner: PagerStateHolder)
{
    suspend fun emit()
    {
        owner.events.emit(Unit)
    }
}
