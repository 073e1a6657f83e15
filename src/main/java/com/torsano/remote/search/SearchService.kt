package com.torsano.remote.search

import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.StoryDto

/**
 * Story search of the SDK's API: the stories whose title, page titles or categories hold the text.
 */
interface SearchService {
    /** [filters]: the search screen's filters as a query string (contentType=...&datePosted=...). */
    suspend fun searchStories(
        text: String,
        sort: String,
        attributes: Map<String, String>,
        filters: String = "",
    ): OperationResult<List<StoryDto>>
}
