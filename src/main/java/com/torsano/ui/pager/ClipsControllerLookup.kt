/*
 * Returns the existing clips container for a fragment's clip, looked up through the controller
 * manager.
 */
package com.torsano.ui.pager

import com.torsano.data.ClipsSource

class ClipsControllerLookup(private val owner: ClipNativeAdFragment) : () -> Any? {

    override fun invoke(): Any? {
        return owner.storytellerClipsControllerManager.existingContainerOf(owner.clipLazy.value as ClipsSource)
    }
}
