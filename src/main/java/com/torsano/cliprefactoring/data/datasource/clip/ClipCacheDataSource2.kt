/*
 * Keeps clip feeds in an in-memory cache and reads or writes subtitle files on disk through helper
 * classes that use this object's context. Saving a feed records the entry in a metadata map and
 * pushes it into a per-key state flow, so anything collecting that key sees the newest entry.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import android.content.Context
import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage
import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.data.cache.model.ClipFeedEntity
import java.io.InputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ClipCacheDataSource2(
    val context: Context,
    val cacheStorage: CacheMemoryStorage
) : ClipCacheDataSource, ClipLocalDataSource {

    val cache: CacheMemoryStorage get() = cacheStorage

    /**
     * Converts the entity with toCacheEntry and then follows the same path as saveClipFeed.
     */
    override fun saveFeed(key: ClipKey, feed: ClipFeedEntity) {
        saveClipFeed(key, feed.toCacheEntry())
    }

    /** The path of a cached subtitle file, or null when it is not cached. */
    suspend fun getVideoFile(fileName: String): String? =
        CachedSubtitlePathReader(GlobalScope, this, fileName).read()

    /** Caches a subtitle file and returns its path. */
    suspend fun cacheVideoFile(fileName: String, content: InputStream): String? =
        SubtitleCacheWriter(GlobalScope, this, fileName, content).write()

    override fun saveClipFeed(key: ClipKey, clipFeed: ClipFeedCacheEntry): ClipFeedCacheEntry {
        // This needs cacheStorage to be a ClipDataCache; any other type makes the cast throw
        // ClassCastException.
        val storage = cacheStorage as ClipDataCache
        storage.metadataCache[key] = clipFeed

        // The first save for a key creates a flow that starts at null, and later saves reuse that
        // flow.
        val feedFlow = storage.clipCache.getOrPut(key) {
            MutableStateFlow<ClipFeedCacheEntry?>(null)
        } as MutableStateFlow<ClipFeedCacheEntry?>

        // A StateFlow does not emit again when the new entry equals the current value.
        feedFlow.update { clipFeed }
        return clipFeed
    }
}
