/*
 * Cancels the holder's coroutine scope, then sets its isCancelled flag to true.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.cancel

class CancelScopeSuspendAction(private val stateHolder: PagerStateHolder) {

    suspend operator fun invoke() {
        stateHolder.scope.cancel()
        stateHolder.isCancelled.value = true

    }

}
