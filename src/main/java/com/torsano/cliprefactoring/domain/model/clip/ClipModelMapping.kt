package com.torsano.cliprefactoring.domain.model.clip

import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry

/** The cache entry of a clip that the player already holds. */
fun ClipModel.toEntity(): ClipCacheEntry =
    ClipCacheEntry(clipId = id, position = null, priority = null, sortOrder = sortOrder, isClipCached = true, clip = this)
