/*
 * Reads the fragment's back-enabled argument, yielding false when the key is absent.
 */
package com.torsano.ui.pager

internal class BackEnabledArgumentReader(
    private val fragment: ClipPagerFragment2,
) {

    operator fun invoke(): Boolean {
        return fragment.requireArguments().getBoolean("ARG_CLIP_IS_BACK_ENABLED", false)
    }
}
