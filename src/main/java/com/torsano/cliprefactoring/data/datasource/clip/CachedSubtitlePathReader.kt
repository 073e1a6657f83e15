/*
 * Finds a subtitle file already cached under its name in a fixed subfolder of the app's cache
 * directory and returns its absolute path, or null when it is absent.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import kotlinx.coroutines.CoroutineScope
import java.io.File

class CachedSubtitlePathReader(
    private val scope: CoroutineScope,
    private val dataSource: ClipCacheDataSource2,
    private val fileName: String
) {
    suspend fun read(): String? {
        return runCatching {
            val cacheDir = File(dataSource.context.cacheDir, "storyteller_subtitle_cache")
            // Creates the folder when missing; any exception here or below makes read return null.
            if (!cacheDir.exists()) cacheDir.mkdirs()

            val file = File(cacheDir, fileName)
            // A zero-length file counts as not cached, because the writer overwrites such files.
            if (file.exists() && file.length() > 0) {
                file.absolutePath
            } else {
                null
            }
        }.getOrNull()
    }
}
