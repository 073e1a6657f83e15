package com.torsano.domain.repository

import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.HomeDto

/** The home screens of the SDK's server, by screen key. */
interface HomeRepository {
    suspend fun getHome(screenKey: String): OperationResult<HomeDto>
}
