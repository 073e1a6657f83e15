package com.torsano.data.clips

import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult

/**
 * The clips of the server's collections and categories.
 */
class ClipsRepository(private val apiService: ApiService) {
    suspend fun countClips(categoryIds: List<String>): Int =
        (apiService.getClipsCount(categoryIds) as? OperationResult.Success)?.data ?: 0
}
