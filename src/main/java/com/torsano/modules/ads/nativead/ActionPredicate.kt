/*
 * Predicate over touch actions that returns true only for LongPressStarted and false for every
 * other action.
 */
package com.torsano.modules.ads.nativead

internal object ActionPredicate : (AdTouchAction) -> Boolean {
    override fun invoke(action: AdTouchAction): Boolean {
        return when (action) {
            AdTouchAction.LongPressStarted -> true

            else -> false
        }
    }
}
