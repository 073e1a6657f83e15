package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.remote.common.NetworkError
import com.torsano.remote.common.result.OperationResult

class ClipFeedRepository(
    val api: ClipApiService
) : ClipDataSourceApi {

    private val checkSumCache = HashMap<Int, String?>()

    suspend fun fetchClipFeed(
        forceLoad: Boolean,
        page: Int,
        request: ClipFeedApiRequest
    ): OperationResult<ClipFeedResponse> {

        val result = request.execute()

        if (result is OperationResult.Failure) return result

        val response = result.getSuccessData() ?: return result

        val incomingChecksum = response.checksum
        val existingChecksum = checkSumCache[page]

        // An unchanged checksum means the feed has no new content
        return if (!forceLoad && incomingChecksum == existingChecksum) {
            OperationResult.Failure(NetworkError("The clip feed has not been updated"))
        } else {
            checkSumCache[page] = incomingChecksum
            OperationResult.Success(response)
        }
    }

    /**
     * Runs a feed request under the same checksum rule: when only cached content is asked for, a
     * page that has not changed since it was last loaded is a failure (the cached copy stands);
     * otherwise it loads.
     */
    suspend fun executeFeedRequest(
        cacheOnly: Boolean,
        page: Int,
        block: suspend () -> OperationResult<ClipFeedResponse>,
    ): OperationResult<ClipFeedResponse> {
        val result = block()
        val response = (result as? OperationResult.Success)?.data ?: return result
        val incomingChecksum = response.checksum
        return if (cacheOnly && incomingChecksum == checkSumCache[page]) {
            OperationResult.Failure(NetworkError("The clip feed has not been updated"))
        } else {
            checkSumCache[page] = incomingChecksum
            result
        }
    }
}
