package com.torsano.domain.entities

/**
 * Where a search was started from.
 */
enum class SearchFrom(val serializedValue: String) {
    CLIPS_PLAYER("clipsPlayer"),
    STORIES_PLAYER("storiesPlayer"),
    INSTANCE_METHOD("instanceMethod"),
}
