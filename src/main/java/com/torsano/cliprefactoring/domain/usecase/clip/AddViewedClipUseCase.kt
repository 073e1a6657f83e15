package com.torsano.cliprefactoring.domain.usecase.clip

/**
 * Marks clips as viewed in the clip store.
 */
fun interface AddViewedClipUseCase {
    fun execute(clipIds: Set<String>)

    /** The clips a screen saw, handed over when the screen closes: they are marked viewed. */
    fun clearSubscriptions(clipIds: Set<String>) = execute(clipIds)
}
