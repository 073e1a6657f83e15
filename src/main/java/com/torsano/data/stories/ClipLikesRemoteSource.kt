/*
 * Fetches the ids of liked clips for the given story ids through the authorized API using the
 * current user's access token, with an empty list given to ApiResponseMapper.mapOrDefault as the
 * default.
 */
package com.torsano.data.stories

import com.torsano.remote.api.ApiService
import com.torsano.remote.common.ApiResponseMapper

class ClipLikesRemoteSource(private val authorizedApiService: ApiService, private val userService: com.torsano.data.storage.UserService) {

    suspend fun fetchClipLikes(storyIds: Set<String>): List<String> {
        return ApiResponseMapper.mapOrDefault(
            authorizedApiService.getClipLikes(storyIds, userService.accessToken()),
            emptyList()
        )
    }

}
