package com.torsano.cliprefactoring.domain.usecase.clip

/**
 * Marks clips as liked in the clip store.
 */
fun interface ClipAddLikedUseCase {
    fun execute(clipIds: Set<String>)
}
