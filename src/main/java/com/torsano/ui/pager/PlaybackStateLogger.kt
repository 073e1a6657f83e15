/*
 * Decides whether a clip should play and logs the inputs and the result under the Clip:playback
 * tag. The result is true only when the clip is resumed and the event is a ClipsUiState.
 */
package com.torsano.ui.pager

class PlaybackStateLogger(private val host: ClipPagerViewModel2) : suspend (Boolean, ClipEvent) -> Boolean {
    override suspend fun invoke(isResumed: Boolean, sheetState: ClipEvent): Boolean {
        host.loggingService.log(
            StringBuilder().append("[").append(host.describeCurrentState()).append("]")
                .append("  title: ").append(host.clip.title)
                .append(", currentAndResumedAndNotTransitioning: ").append(isResumed)
                .append(", bottomSheetState: ").append(sheetState)
                .append(", result = ").append(isResumed && sheetState is ClipsUiState).toString(), "Clip:playback"
        )
        // The logged text uses the same expression, so the logged and returned results match.
        return isResumed && sheetState is ClipsUiState
    }
}
