package com.torsano.ui.pager

import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.delay

internal class VideoAdDelayer (
    private val owner : ClipChangeViewModel,
    private val isEmbedded : Boolean,
    private val clip : Clip,
)
{
    suspend operator fun invoke()
    {
        // Video ads only: embedded playback marks the ad as delayed; otherwise a delayed ad
        // on a clip that is not paused waits one second
        if ((owner.pager.adMetaData?.nativeAd?.isVideo()) == true) {
            if (isEmbedded) {
                // Sets the flag without waiting; later non-embedded calls read it.
                owner.adDelayed = true
            } else if (owner.adDelayed && !clip.isPaused) {
                delay(1000)
            }
        }
    }
}
