/*
 * Asks the owner's clips controller manager for the controller matching the owner's clips source
 * and current container key.
 */
package com.torsano.ui.pager

class ControllerProviderLambda(private val owner: ClipsControllerOwner) : () -> Any? {
    override fun invoke(): Any? =
        owner.clipsControllerManager.controllerOf(
            owner.extractClipsSource(),
            owner.containerKey.value
        )
}
