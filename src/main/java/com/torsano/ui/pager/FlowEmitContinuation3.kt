/*
 * Continuation frame for the collector's emit. When resumed, it stores the result, sets the sign
 * bit of stateBits as a resumed marker, and calls emit again with a null value and itself as the
 * frame, so emit can continue from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.ui.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation3(
    private val collector: BooleanFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var lastResult : Any? = null
    var stateBits = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        lastResult = result
        stateBits  = stateBits or Integer.MIN_VALUE
        // Resumes the collector's emit call with this continuation as its frame
        @Suppress("UNCHECKED_CAST")
        return (collector::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }


}
