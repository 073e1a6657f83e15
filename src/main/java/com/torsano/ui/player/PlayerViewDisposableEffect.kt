/*
 * Acts as a DisposableEffect body: each invocation ignores the scope and returns a new
 * PlayerViewDetacher for the same PlayerView.
 */
package com.torsano.ui.player

import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.ui.PlayerView
import kotlin.jvm.functions.Function1

internal class PlayerViewDisposableEffect(private val playerView: PlayerView) :
    Function1<DisposableEffectScope, PlayerViewDetacher> {
    override fun invoke(scope: DisposableEffectScope): PlayerViewDetacher =
        PlayerViewDetacher(playerView)
}
