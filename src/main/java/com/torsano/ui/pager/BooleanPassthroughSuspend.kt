/*
 * Suspend function that ignores its Unit argument and returns the flag it is given unchanged.
 */
package com.torsano.ui.pager

internal class BooleanPassthroughSuspend : suspend (Unit, Boolean) -> Boolean {
    override suspend operator fun invoke(unit: Unit, flag: Boolean): Boolean {
        return flag
    }
}
