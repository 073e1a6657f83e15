/*
 * Fetches stories from ApiService or SearchService and converts each DTO to a domain Story with
 * the given shareMethod. Every story fetch goes through map or mapAll, which convert only a
 * Success and return a Failure as the same object, typed Nothing so it fits any result type. count
 * alone returns the service's result as it is.
 */
package com.torsano.remote.story

import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.StoryDto
import com.torsano.remote.search.SearchService

/**
 * The stories of the SDK's API as domain stories; shareMethod is the settings' default for pages
 * that name none.
 */
class StoryRepository(private val api: ApiService, private val search: SearchService) {
    suspend fun stories(categories: List<String>, shareMethod: ShareMethod): OperationResult<List<Story>> =
        api.getStories(categories).mapAll(shareMethod)

    suspend fun story(storyId: String, shareMethod: ShareMethod): OperationResult<Story> =
        api.getStory(storyId).map(shareMethod)

    suspend fun storyByExternalId(externalId: String, shareMethod: ShareMethod): OperationResult<Story> =
        api.getStoryByExternalId(externalId).map(shareMethod)

    suspend fun storyOfPage(pageId: String, shareMethod: ShareMethod): OperationResult<Story> =
        api.getStoryByPageId(pageId).map(shareMethod)

    suspend fun count(categories: List<String>): OperationResult<Int> = api.getStoriesCount(categories)

    /**
     * Unlike SearchStoriesDataSource, the caller supplies the attributes, and no filters are
     * passed, so the service's default empty filters apply.
     */
    suspend fun search(text: String, sort: String, attributes: Map<String, String>, shareMethod: ShareMethod): OperationResult<List<Story>> =
        search.searchStories(text, sort, attributes).mapAll(shareMethod)

    private fun OperationResult<StoryDto>.map(shareMethod: ShareMethod): OperationResult<Story> = when (this) {
        is OperationResult.Success -> OperationResult.Success(data.toStory(shareMethod))
        is OperationResult.Failure -> this
    }

    /**
     * An empty list succeeds as an empty list; otherwise each DTO becomes one story, in order.
     */
    private fun OperationResult<List<StoryDto>>.mapAll(shareMethod: ShareMethod): OperationResult<List<Story>> = when (this) {
        is OperationResult.Success -> OperationResult.Success(data.map { it.toStory(shareMethod) })
        is OperationResult.Failure -> this
    }
}
