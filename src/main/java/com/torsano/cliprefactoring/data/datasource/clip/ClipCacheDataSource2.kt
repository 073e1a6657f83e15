package com.torsano.cliprefactoring.data.datasource.clip

import android.content.Context
import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage
import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ClipCacheDataSource2(
    val context: Context,
    private val cacheStorage: CacheMemoryStorage
) : ClipCacheDataSource {

    override fun saveClipFeed(key: ClipKey, clipFeed: ClipFeedCacheEntry): ClipFeedCacheEntry {
        val storage = cacheStorage as ClipDataCache
        storage.metadataCache[key] = clipFeed

        val feedFlow = storage.clipCache.getOrPut(key) {
            MutableStateFlow<ClipFeedCacheEntry?>(null)
        } as MutableStateFlow<ClipFeedCacheEntry?>

        feedFlow.update { clipFeed }
        return clipFeed
    }
}
