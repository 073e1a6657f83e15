/*
 * Reads the required clip id from the fragment arguments, throwing IllegalArgumentException with
 * the given message when the string is absent.
 */
package com.torsano.ui.pager

internal class ClipIdArgument2 (private val owner : ClipPagerFragment) : () -> String
{
    override fun invoke() : String =
        requireNotNull(owner.requireArguments().getString("ARG_CLIP_ID")) {
            "Bundle missing required extra: [clipId] ARG_CLIP_ID"
        }
}
