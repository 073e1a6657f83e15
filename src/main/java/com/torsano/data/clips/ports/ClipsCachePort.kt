package com.torsano.data.clips.ports

/**
 * The clips' cache, as the clip repositories are handed it (ClipDataCache).
 */
interface ClipsCachePort : ClipsBasePort
