/*
 * Suspending collector that copies each boolean it receives into the view model's followInProgress
 * value.
 */
package com.torsano.ui.pager

internal class BooleanStateCollector(
    private val host: ClipFollowViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(p1: Boolean) {
        host.followInProgress.value = p1
    }
}
