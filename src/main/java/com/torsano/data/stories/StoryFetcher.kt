package com.torsano.data.stories

/**
 * Fetches the user's activity from the server; userActivity holds the last result.
 */
interface StoryFetcher {
    val userActivity: UserActivityDto?

    suspend fun fetchUserActivity(externalId: String)
}
