/*
 * Reads the fragment's back-enabled argument, which is false when the key is absent.
 */
package com.torsano.ui.pager

class IsBackEnabledArgument(private val fragment: ClipInnerPagerFragment) : () -> Boolean {

    override fun invoke(): Boolean = fragment.requireArguments().getBoolean(
        "ARG_CLIP_IS_BACK_ENABLED", false
    )
}
