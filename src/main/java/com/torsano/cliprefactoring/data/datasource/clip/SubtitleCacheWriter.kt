/*
 * Copies a stream into a named file in the same subtitle cache folder that the reader checks. It
 * returns the file's absolute path, or null when any step throws.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class SubtitleCacheWriter(
    private val scope: CoroutineScope,
    private val dataSource: ClipCacheDataSource2,
    private val fileName: String,
    private val content: InputStream
) {
    suspend fun write(): String? {
        return runCatching {
            val cacheDir = File(dataSource.context.cacheDir, "storyteller_subtitle_cache")
            if (!cacheDir.exists()) cacheDir.mkdirs()

            val file = File(cacheDir, fileName)
            // Only write when no non-empty cached copy exists yet
            if (!file.exists() || file.length() <= 0) {
                // If the copy fails, the partial file is deleted and the error is rethrown, so
                // runCatching returns null instead of a path to a truncated file.
                try {
                    FileOutputStream(file).use { out ->
                        content.copyTo(out)
                    }
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
            }

            // When a non-empty copy already exists, the stream is not read and the existing path
            // is returned.
            file.absolutePath
        }.getOrNull()
    }
}
