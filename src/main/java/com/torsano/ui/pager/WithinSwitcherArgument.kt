/*
 * Reads the ARG_IS_WITHIN_SWITCHER flag from the fragment arguments, returning false when absent;
 * requireArguments throws if no arguments were set.
 */
package com.torsano.ui.pager

internal class WithinSwitcherArgument (private val owner : ClipInnerPagerFragment) : () -> Boolean
{
    override fun invoke() : Boolean =
        owner.requireArguments().getBoolean("ARG_IS_WITHIN_SWITCHER", false)
}
