package com.torsano.cliprefactoring.data.cache

/**
 * The in-memory store of clip feeds and clips (ClipDataCache).
 */
interface CacheMemoryStorage
