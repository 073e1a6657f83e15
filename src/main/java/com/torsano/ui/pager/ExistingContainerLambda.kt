/*
 * Supplies, on each call, the container the manager already holds for the view model's scope.
 */
package com.torsano.ui.pager

class ExistingContainerLambda(private val owner: ClipPagerViewModel4) : () -> Any? {
    override fun invoke(): Any? {
        return owner.clipsControllerManager.existingContainerOf(owner.scope)
    }
}
