package com.torsano.cliprefactoring.domain.providers

import android.app.Activity
import android.media.AudioManager

/**
 * While a clips player is registered, the volume keys set the media volume of its clips.
 */
class VolumeProvider {
    fun register(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    fun unregister(activity: Activity) {
        activity.volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE
    }
}
