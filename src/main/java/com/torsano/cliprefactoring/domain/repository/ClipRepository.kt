package com.torsano.cliprefactoring.domain.repository

import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.search.SearchQuery

/**
 * The clips of the server's feeds, kept in the local clip data source as they load.
 */
interface ClipRepository {
    val localDataSource: ClipCacheDataSource

    /** The same local clip data source. */
    val cacheDataSource: ClipCacheDataSource

    /** The categories the user follows. */
    val categoryStore: ClipCategoryStore

    suspend fun fetchClipFeed(cacheOnly: Boolean, feedKey: ClipKey, offset: Int, clipId: String?): OperationResult<ClipFeedCacheEntry>

    suspend fun fetchCachedFile(url: String): String?

    suspend fun searchClips(query: SearchQuery): OperationResult<ClipFeedCacheEntry>

    suspend fun fetchClip(clipId: String): OperationResult<ClipCacheEntry>

    fun isClipCached(clipId: String): Boolean

    suspend fun fetchFollowCategoryStatus(): OperationResult<FollowCategoryStatusModel>
}
