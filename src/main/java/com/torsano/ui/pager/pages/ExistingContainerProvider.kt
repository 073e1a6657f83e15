/*
 * Returns the host's data source manager container for the host's current scope on each call.
 */
package com.torsano.ui.pager.pages

class ExistingContainerProvider(
    private val host: PagerHostFragment
) : Function0<Any?> {
    override fun invoke(): Any? =
        host.datasourceManager.existingContainerOf(host.scope.value)
}
