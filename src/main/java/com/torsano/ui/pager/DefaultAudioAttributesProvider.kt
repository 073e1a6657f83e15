/*
 * Supplies media3 audio attributes marking playback as media usage with movie content. DEFAULT is
 * a shared instance, but each invoke builds a new AudioAttributes.
 */
package com.torsano.ui.pager

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C

class DefaultAudioAttributesProvider : () -> AudioAttributes {

    override fun invoke(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
    }

    companion object {

        val DEFAULT : DefaultAudioAttributesProvider = DefaultAudioAttributesProvider()
    }

}
