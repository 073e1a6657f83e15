/*
 * Builds an AudioFocusRequest for transient gain with media usage and movie content type. Below
 * API 26, where AudioFocusRequest doesn't exist, it returns null.
 */
package com.torsano.cliprefactoring.presentation.clip.utils

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

import com.torsano.ui.common.BlurUtils

object AudioFocusRequestProvider : () -> AudioFocusRequest? {

    override fun invoke(): AudioFocusRequest? {
        val focusRequest: AudioFocusRequest? = if (BlurUtils.isApi26AndNewer()) {
            // Each call builds a new request object. A caller that must abandon the request it
            // made has to keep the one instance it got.
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).run {
                setAudioAttributes(
                    AudioAttributes.Builder().run {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        build()
                    }
                )
                build()
            }

        } else {
            null
        }
        return focusRequest
    }
}
