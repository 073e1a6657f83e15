/*
 * Returns the same fragment instance it was given, on every call.
 */
package com.torsano.ui.pager

internal class FragmentProvider3(
    private val fragment: ClipPagerFragment2,
) : () -> ClipPagerFragment2 {
    override fun invoke(): ClipPagerFragment2 = fragment
}
