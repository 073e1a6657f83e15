/*
 * Returns the fragment's parent fragment, throwing IllegalStateException when it is not nested in
 * one.
 */
package com.torsano.ui.pager

import androidx.fragment.app.Fragment

internal class ParentFragmentGetter (private val owner : ClipPagerFragment) : () -> Fragment
{
    override fun invoke() : Fragment =
        owner.requireParentFragment()
}
