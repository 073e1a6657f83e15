/*
 * Detaches a PlayerView from its player when a Compose disposable effect ends; dispose only clears
 * the view's player and does not release the player.
 */
package com.torsano.ui.player;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.media3.ui.PlayerView;

public final class PlayerViewDetacher implements DisposableEffectResult {

    public final PlayerView playerView;

    public PlayerViewDetacher(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void dispose() {
        playerView.setPlayer(null);
    }
}
