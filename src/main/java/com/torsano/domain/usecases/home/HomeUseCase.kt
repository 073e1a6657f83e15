package com.torsano.domain.usecases.home

import com.torsano.domain.repository.HomeRepository

/**
 * The home screen of a screen key, from the home repository.
 */
internal class HomeUseCase(
    private val homeRepository: HomeRepository,
) {
    suspend fun execute(screenKey: String) = homeRepository.getHome(screenKey)
}
