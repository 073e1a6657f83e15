/*
 * In-memory clip store that implements both CacheMemoryStorage and ClipsCachePort, so one instance
 * can be handed out as either type. The clip and metadata maps are concurrent. The id sets and the
 * ordered map keep insertion order but use no locking, so callers that share them across threads
 * must coordinate access themselves.
 */
package com.torsano.cliprefactoring.data.cache;

import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry;
import com.torsano.cliprefactoring.domain.model.clip.ClipKey;
import com.torsano.data.clips.ports.ClipsCachePort;
import com.torsano.cliprefactoring.domain.providers.ClipProviderLookup;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ClipDataCache implements CacheMemoryStorage, ClipsCachePort {
    public final ConcurrentHashMap clipCache;
    public final ConcurrentHashMap metadataCache;
    public final LinkedHashSet recentIds;
    public final LinkedHashSet pendingIds;
    public final LinkedHashMap orderedClips;
    /** The shares made of each clip, by clip id. */
    public final ConcurrentHashMap<String, Integer> sharedCounts = new ConcurrentHashMap<>();
    public ClipProviderLookup provider;

    /** The feeds saved so far (the metadata cache), by key. */
    @SuppressWarnings("unchecked")
    public ConcurrentHashMap<ClipKey, ClipFeedCacheEntry> getClipFeeds() {
        // Unchecked cast of the raw metadata map; it holds only while every writer stores ClipKey
        // to ClipFeedCacheEntry pairs.
        return (ConcurrentHashMap<ClipKey, ClipFeedCacheEntry>) metadataCache;
    }

    public ClipDataCache() {
        this.clipCache = new ConcurrentHashMap();
        this.metadataCache = new ConcurrentHashMap();
        this.recentIds = new LinkedHashSet();
        this.pendingIds = new LinkedHashSet();
        this.orderedClips = new LinkedHashMap();
    }
}
