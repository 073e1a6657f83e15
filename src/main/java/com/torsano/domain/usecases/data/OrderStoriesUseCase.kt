package com.torsano.domain.usecases.data

import com.torsano.domain.entities.stories.Story

/** A story and whether the user has read all its pages. */
data class StoryReadState(val story: Story, val isRead: Boolean)

/**
 * The orders of the stories by their read state: ASCENDING puts the unread stories first and the read
 * ones after them, DESCENDING the read ones first. Sorting keeps the stories' order within each group.
 */
class OrderStoriesUseCase {
    companion object {
        val ASCENDING: Comparator<StoryReadState> = compareBy { it.isRead }
        val DESCENDING: Comparator<StoryReadState> = compareByDescending { it.isRead }
    }
}
