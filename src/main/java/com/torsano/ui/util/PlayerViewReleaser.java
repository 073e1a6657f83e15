/*
 * Detaches a PlayerView from its player when a Compose disposable effect ends; dispose only clears
 * the view's player and does not release the player.
 */
package com.torsano.ui.util;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.media3.ui.PlayerView;

public final class PlayerViewReleaser implements DisposableEffectResult {
    public final PlayerView playerView;

    public PlayerViewReleaser(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void dispose() {
        playerView.setPlayer(null);
    }
}
