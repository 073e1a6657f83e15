/*
 * Decides whether a clip should play, which is true only when it is both current and resumed, and
 * logs the reasoning under the "Clip:playback" tag.
 */
package com.torsano.ui.pager

import com.torsano.cache.clips.ClipsCache
import com.torsano.data.clips.ClipsRepository
import com.torsano.ui.di.ClipsComponent

internal class PlaybackStateLambda(
    private val clipHolder: ClipPagerViewModel2
) : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        isCurrentClip: Boolean,
        isResumed: Boolean
    ): Boolean {
        // The title of the clip actually current in the cache is looked up only when this clip is
        // not current, through a chain of casts. For example, isCurrent false and isResumed true
        // produces a message containing that other title and "result = false".
        val message = "[${clipHolder.describeCurrentState()}] " +
                "title: ${clipHolder.clip.title}, " +
                "isCurrent: $isCurrentClip, " +
                "${
                    if (isCurrentClip.not()) {
                        "actual currentClip: ${
                            (((clipHolder.scopeContainer as ClipsComponent).clipExporter.get()
                                .clipsRepository as ClipsRepository).clipsCache as ClipsCache)
                                .currentClip.value.value.title
                        },"
                    } else {
                        ""
                    }
                }" +
                " isResumed: $isResumed" +
                ", result = ${isCurrentClip && isResumed}"

        clipHolder.loggingService.log(
            message = message,
            tag = "Clip:playback"
        )

        // Both flags are needed, so a current clip in a paused screen returns false.
        return isCurrentClip && isResumed
    }
}
