package com.torsano.domain.usecases.analytics

/**
 * The ad placement as analytics names it.
 */
enum class AdPlacementType(val value: String) {
    BETWEEN_STORIES("betweenStories"),
    BETWEEN_STORIES_AND_PAGES("betweenStoriesAndPages"),
    BETWEEN_PAGES("betweenPages"),
}
