/*
 * Holds the arguments for one clip feed call, so ClipFeedRepository can run it later through
 * execute. Execute passes the key's collection and categoryId with the query data to the API.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.domain.model.clip.ClipKey

class ClipFeedApiRequest(
    private val dataSource: ClipFeedRepository,
    private val key: ClipKey,
    private val queryParams: LinkedHashMap<String, String>,
    private val query: String,
    private val page: Int
) {
    suspend fun execute() = dataSource.api.getClipFeed(
        key.collection,
        queryParams,
        query,
        page,
        key.categoryId
    )
}
