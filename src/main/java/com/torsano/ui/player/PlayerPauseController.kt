/*
 * Listens for audio-becoming-noisy and headset-plug broadcasts through a receiver that is given
 * this controller. It exposes a pause callback and a paused flag that this class itself never
 * changes.
 */
package com.torsano.ui.player

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.torsano.cliprefactoring.presentation.clip.single.PauseCallback

class PlayerPauseController(private val context: Context, @JvmField val onPause: PauseCallback) {
    private val pauseHelper = HeadphonesUnplugReceiver(this)
    @JvmField
    var paused = false

    init {
        // headphones unplugged (noisy audio or a headset unplugged) pause the player
        context.registerReceiver(
            pauseHelper,
            IntentFilter().apply {
                addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                addAction(Intent.ACTION_HEADSET_PLUG)
            },
        )
    }

    /**
     * Call this exactly once per instance. Unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    fun stopTracking() {
        context.unregisterReceiver(pauseHelper)
    }
}
