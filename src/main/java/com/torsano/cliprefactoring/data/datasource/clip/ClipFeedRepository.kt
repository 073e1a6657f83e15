package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.remote.common.NetworkError
import com.torsano.remote.common.result.OperationResult

class ClipFeedRepository(
    val api: ClipApiService
) : ClipDataSourceApi {

    private val checkSumCache = HashMap<Int, String?>()

    override suspend fun fetchClipFeed(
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
}
