/*
 * Supplies a ClipPagerFragmentHolder's playback mode from the required ARG_PLAYBACK_MODE intent
 * extra. It throws IllegalArgumentException when the extra is missing.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.PlaybackMode

class IntentPlaybackModeLambda(private val owner: ClipPagerFragmentHolder) : Function0<PlaybackMode> {
  override fun invoke(): PlaybackMode {
    val value = requireNotNull(owner.intent.getStringExtra("ARG_PLAYBACK_MODE")) {
      "Intent missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
    }
    return PlaybackMode.fromString(value)
  }
}
