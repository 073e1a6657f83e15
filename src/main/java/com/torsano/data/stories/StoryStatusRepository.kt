package com.torsano.data.stories

/**
 * The read, answered and viewed state of the current user's stories, pages and clips in memory;
 * cleared when the user changes.
 */
internal class StoryStatusRepository(private val statusRepository: StatusRepository) {
    fun clear() = statusRepository.clearAll()
}
