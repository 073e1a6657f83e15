package com.torsano.cliprefactoring.domain.usecase.clip

/**
 * Marks clips as viewed in the clip store.
 */
fun interface AddViewedClipUseCase {
    fun execute(clipIds: Set<String>)
}
