package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.cache.model.ClipFeedEntity
import com.torsano.cliprefactoring.domain.model.clip.ClipKey

/**
 * Saves a feed that the player was handed from outside.
 */
interface ClipLocalDataSource {
    fun saveFeed(key: ClipKey, feed: ClipFeedEntity)
}
