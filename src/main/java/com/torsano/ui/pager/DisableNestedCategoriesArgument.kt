/*
 * Reads the ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES flag from the fragment arguments, returning
 * false when the key is absent.
 */
package com.torsano.ui.pager

internal class DisableNestedCategoriesArgument (private val owner : FollowableCategoriesFragment) : () -> Boolean
{
    override fun invoke() : Boolean =
        owner.requireArguments().getBoolean("ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES", false)
}
