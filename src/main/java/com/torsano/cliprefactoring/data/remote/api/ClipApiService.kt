/*
 * Declares the suspend calls for clip feeds, single clips, search, follow status and subtitle
 * files. Each result comes wrapped in an OperationResult, and all feed and search calls share
 * ClipFeedResponse.
 */
package com.torsano.cliprefactoring.data.remote.api

import com.torsano.cliprefactoring.data.remote.response.FollowCategoryStatusResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.remote.common.result.OperationResult
import okhttp3.ResponseBody

/**
 * The clips part of the SDK's API. attributes are the user's custom attributes, sent along so the
 * server can choose clips for the user; offset counts clips, page counts feed pages.
 */
interface ClipApiService {
    /**
     * Picks the feed by collection and an optional category; the query parameters come in the
     * LinkedHashMap's insertion order.
     */
    suspend fun getClipFeed(
        collection: String,
        queryParams: LinkedHashMap<String, String>,
        query: String,
        page: Int,
        categoryId: String?,
    ): OperationResult<ClipFeedResponse>

    /**
     * The ClipKey's collection, kind and category together name the feed to fetch.
     */
    suspend fun fetchClipFeed(
        feedKey: ClipKey,
        attributes: Map<String, String>,
        sessionId: String,
        offset: Int,
    ): OperationResult<ClipFeedResponse>

    /**
     * Fetches the Following feed of a collection, which can be narrowed to one category.
     */
    suspend fun fetchFollowingClips(
        collection: String,
        attributes: Map<String, String>,
        sessionId: String,
        offset: Int,
        categoryId: String?,
    ): OperationResult<ClipFeedResponse>

    /**
     * Fetches a single clip by its id.
     */
    suspend fun getClip(clipId: String): OperationResult<ClipResponse>

    suspend fun searchClips(
        text: String,
        sort: String,
        tag: String?,
        mode: String,
        attributes: Map<String, String>,
        sessionId: String,
        filters: String = "",
    ): OperationResult<ClipFeedResponse>

    /**
     * Reports whether following is on for the user and which categories can be followed.
     */
    suspend fun getFollowCategoryStatus(attributes: Map<String, String>): OperationResult<FollowCategoryStatusResponse>

    /**
     * Returns the subtitle file as a raw, unparsed response body.
     */
    suspend fun downloadSubtitle(url: String): OperationResult<ResponseBody>
}
