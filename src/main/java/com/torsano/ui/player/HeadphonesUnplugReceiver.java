/*
 * Pauses playback through a shared PlayerPauseController when audio leaves the headphones,
 * handling both the becoming-noisy and headset-plug broadcasts. onReceive first checks and sets
 * the controller's paused flag. It then maps the intent action to a pause request with reason
 * HEADPHONES_UNPLUGGED. Because the skip reads the controller's public paused field, any code that
 * sets it back to false makes the next broadcast be swallowed again.
 */
package com.torsano.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.torsano.cliprefactoring.presentation.clip.utils.PauseReason;

public final class HeadphonesUnplugReceiver extends BroadcastReceiver {

    public final PlayerPauseController player;

    public HeadphonesUnplugReceiver(PlayerPauseController playerPauseController) {
        this.player = playerPauseController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first broadcast received after registering is skipped.
        if (!player.paused) {
            player.paused = true;
            return;
        }

        String action = intent != null ? intent.getAction() : null;

        if (action != null) {
            switch (action) {
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    player.onPause.invoke(PauseReason.HEADPHONES_UNPLUGGED);
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    // A missing extra yields -1 and is ignored along with any nonzero state; only
                    // 0, the unplugged state, pauses.
                    int state = intent.getIntExtra("state", -1);
                    if (state == 0) {
                        player.onPause.invoke(PauseReason.HEADPHONES_UNPLUGGED);
                    }
                    break;
            }

        }
    }
}
