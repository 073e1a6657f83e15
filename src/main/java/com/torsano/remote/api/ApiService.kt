package com.torsano.remote.api

import com.torsano.data.stories.UserActivityDto
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.HomeDto
import com.torsano.remote.dtos.SdkAdDto
import com.torsano.remote.dtos.SheetDto
import com.torsano.remote.dtos.StoryDto

/**
 * The SDK's API (stories, categories, the user's activity, sheets, home screens and ads; cards in CardService). A
 * token names the user whose activity is read or written. Every call answers with the data or the
 * error that kept it from the server.
 */
interface ApiService {
    suspend fun getSettings(): OperationResult<Settings>

    suspend fun getCategories(): OperationResult<List<Category>>

    /** The stories of any of the categories, in their order; all stories for an empty list. */
    suspend fun getStories(categories: List<String>): OperationResult<List<StoryDto>>

    suspend fun getStory(storyId: String): OperationResult<StoryDto>

    suspend fun getStoryByExternalId(externalId: String): OperationResult<StoryDto>

    /** The story that holds the page. */
    suspend fun getStoryByPageId(pageId: String): OperationResult<StoryDto>

    suspend fun getStoriesCount(categories: List<String>): OperationResult<Int>

    suspend fun getClipsCount(categories: List<String>): OperationResult<Int>

    /** The ids of the pages of these stories that the user has read. */
    suspend fun getReadPages(storyIds: Set<String>, token: String): OperationResult<List<String>>

    /** The ids of these clips that the user likes. */
    suspend fun getClipLikes(clipIds: Set<String>, token: String): OperationResult<List<String>>

    suspend fun getUserActivityStore(token: String): OperationResult<UserActivityDto>

    /** Each list of the store (read pages, poll answers, likes, viewed clips, quiz answers) replaces the user's; a null one is kept. */
    suspend fun saveUserActivityStore(store: UserActivityDto, token: String): OperationResult<UserActivityDto>

    suspend fun sendInteractions(activities: List<UserActivity>, token: String): OperationResult<Unit>

    suspend fun getSheet(sheetId: String): OperationResult<SheetDto>

    suspend fun getHome(screenKey: String): OperationResult<HomeDto>

    /** The ads to place between the stories of these categories. */
    suspend fun getAds(categories: List<String>): OperationResult<List<SdkAdDto>>
}
