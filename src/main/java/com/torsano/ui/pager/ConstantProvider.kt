package com.torsano.ui.pager

/**
 * Function that returns the given inner pager fragment.
 */
internal class ConstantProvider(
    private val value: ClipInnerPagerFragment
) : Function0<ClipInnerPagerFragment> {
    /**
     * Returns the same fragment instance on every call and never creates one.
     */
    override fun invoke(): ClipInnerPagerFragment = value
}
