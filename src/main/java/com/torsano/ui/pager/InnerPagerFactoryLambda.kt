/*
 * Builds a new ClipInnerPagerViewModelFactory on each call from the fragment's factory, its
 * scopeId value and its delegateLazy value. The first call forces both lazies to initialise.
 */
package com.torsano.ui.pager

internal class InnerPagerFactoryLambda(
    private val fragment: ClipInnerPagerFragment
) : () -> ClipInnerPagerViewModelFactory {
    override fun invoke(): ClipInnerPagerViewModelFactory {
        val clipPagerViewModelFactory = fragment.clipInnerPagerViewModelFactory

        return ClipInnerPagerViewModelFactory(
            /* delegateFactory = */
            clipPagerViewModelFactory,
            /* scopeId = */
            fragment.scopeId.value,
            /* scopeHandle = */
            fragment.delegateLazy.value
        )
    }
}
