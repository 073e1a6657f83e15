package com.torsano.domain.usecases.home

import com.torsano.domain.repository.HomeRepository

/**
 * Holds only the home repository and declares no operations of its own.
 */
internal class HomeUseCase(
    private val homeRepository: HomeRepository,
)
