package com.torsano.domain.usecases.data

/**
 * Whether the host's ads come through the Google Ad Manager module.
 */
fun interface ShouldUseGamRepositoryForAdsUseCase {
    fun shouldUseGamRepository(): Boolean
}
