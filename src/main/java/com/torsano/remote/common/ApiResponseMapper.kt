package com.torsano.remote.common

import com.torsano.remote.common.result.OperationResult

object ApiResponseMapper {
    /**
     * The data of a success, else the default.
     */
    fun <T> mapOrDefault(response: OperationResult<T>, default: T): T = response.getSuccessData() ?: default
}
