package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.domain.model.clip.ClipKey

/**
 * The local clip data source: the feeds loaded so far, by feed key.
 */
interface ClipCacheDataSource {
    fun saveClipFeed(key: ClipKey, clipFeed: ClipFeedCacheEntry): ClipFeedCacheEntry
}
