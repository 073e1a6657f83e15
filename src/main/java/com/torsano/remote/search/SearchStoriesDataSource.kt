package com.torsano.remote.search

import com.torsano.data.storage.UserService
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.common.result.OperationResult

/**
 * Story search for the user: the user's custom attributes go along with the text, so the server can
 * choose stories for the user.
 */
class SearchStoriesDataSource(
    private val searchService: SearchService,
    private val userAttributes: UserAttributes,
    private val userService: UserService,
) {
    suspend fun search(text: String, sort: String, shareMethod: ShareMethod): OperationResult<List<Story>> =
        when (val result = searchService.searchStories(text, sort, userAttributes.getCustomAttributes())) {
            is OperationResult.Success -> OperationResult.Success(result.data.map { it.toStory(shareMethod) })
            is OperationResult.Failure -> result
        }
}
