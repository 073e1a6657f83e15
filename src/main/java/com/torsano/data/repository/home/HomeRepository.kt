package com.torsano.data.repository.home

import com.torsano.remote.api.ApiService
import javax.inject.Provider
import com.torsano.domain.repository.HomeRepository as HomeScreens

/**
 * The home screens from the API; as a provider (how HomeComponent hands it on) it gives itself.
 */
class HomeRepository(private val homeApiProvider: Provider<ApiService>) : HomeScreens, Provider<HomeScreens> {
    override fun get(): HomeScreens = this

    override suspend fun getHome(screenKey: String) = homeApiProvider.get().getHome(screenKey)
}
