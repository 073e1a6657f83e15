/*
 * Wrapper whose resume call emits null through the owning CategoryIdMapper.
 */
package com.torsano.ui.pager

internal class EmitContinuation3(
    private val emitOwner: CategoryIdMapper
) {
    suspend fun resume() {
        emitOwner.emit(null)
    }
}
