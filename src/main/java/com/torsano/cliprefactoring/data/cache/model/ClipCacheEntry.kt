package com.torsano.cliprefactoring.data.cache.model

import com.torsano.cliprefactoring.domain.model.clip.ClipModel

/**
 * One clip of a cached feed: the clip and the keys its feed is sorted by (position in the feed,
 * priority, the server's sort order). isClipCached tells whether the clip was already known.
 */
data class ClipCacheEntry(
    @JvmField val clipId: String,
    @JvmField val position: Int?,
    @JvmField val priority: Int?,
    @JvmField val sortOrder: Int?,
    @JvmField val isClipCached: Boolean,
    @JvmField val clip: ClipModel,
) {
    val id: String get() = clipId
}
