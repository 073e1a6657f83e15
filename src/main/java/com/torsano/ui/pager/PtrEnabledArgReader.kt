/*
 * Reads the ARG_IS_PTR_ENABLED fragment argument, defaulting to false when absent.
 */
package com.torsano.ui.pager

internal class PtrEnabledArgReader(private val fragment: StorytellerClipsFragmentOld) : () -> Boolean {
    override fun invoke(): Boolean = fragment.requireArguments().getBoolean("ARG_IS_PTR_ENABLED", false)
}
