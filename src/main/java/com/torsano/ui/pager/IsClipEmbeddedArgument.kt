/*
 * Reads the ARG_CLIP_IS_EMBEDDED flag from the fragment arguments, returning false when the key is
 * missing.
 */
package com.torsano.ui.pager

internal class IsClipEmbeddedArgument (private val owner : ClipInnerPagerFragment) : () -> Boolean
{
    override fun invoke() : Boolean =
        owner.requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED", false)
}
