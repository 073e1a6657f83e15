/*
 * Reacts to ringer mode broadcasts by muting or unmuting the activity's player and updating its
 * audio focus manager.
 */
package com.torsano.ui.pager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torsano.ui.customviews.StorytellerPlayerImpl
import kotlinx.coroutines.launch

class RingerModeReceiver(private val activity: StoryPagerActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val audioFocus = activity.storyAudioFocusManager

        val player = (activity.storytellerPlayer as StorytellerPlayerImpl).player

        val ringerMode = audioFocus.audioManager.value.ringerMode

        // Broadcasts that leave the ringer mode unchanged are ignored. On a change, the stored
        // mode is updated first so that isRingerSilent below sees the new one.
        if (audioFocus.ringerMode == ringerMode) {
            return
        }
        audioFocus.ringerMode = audioFocus.audioManager.value.ringerMode
        audioFocus.scope.launch(block = VolumeRestoreCoroutine(audioFocus))

        // Silent mode mutes the player and schedules a restore. Any other mode sets full volume
        // and requests focus. When the player is null, only the volume step is skipped.
        if (audioFocus.isRingerSilent()) {
            audioFocus.allowDuringSilentMode = false
            player?.setVolume(0F)
            audioFocus.scheduleRestore()
            return
        }

        player?.setVolume(1F)
        audioFocus.requestFocus()
    }
}
