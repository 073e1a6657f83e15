/*
 * Reads the ARG_IS_REMEMBER_LAST flag from the clips fragment's arguments and returns false when
 * it is unset.
 */
package com.torsano.ui.pager

class RememberLastArgumentProvider(
    private val fragment: StorytellerClipsFragmentOld
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.requireArguments().getBoolean("ARG_IS_REMEMBER_LAST", false)
    }
}
