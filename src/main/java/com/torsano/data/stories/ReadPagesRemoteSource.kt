/*
 * Fetches the ids of read pages for the given story ids through the authorized API using the
 * current user's access token, with an empty list given to ApiResponseMapper.mapOrDefault as the
 * default.
 */
package com.torsano.data.stories

import com.torsano.data.storage.UserService
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.ApiResponseMapper

class ReadPagesRemoteSource(private val authorizedApiService: ApiService, private val userService: UserService) {

    suspend fun fetchReadPages(storyIds: Set<String>): List<String> {
        return ApiResponseMapper.mapOrDefault(
            authorizedApiService.getReadPages(storyIds, userService.accessToken()),
            emptyList()
        )
    }

}
