/*
 * Supplies a StoryFragment's playback mode by reading the required ARG_PLAYBACK_MODE string from
 * its arguments bundle and parsing it with PlaybackMode.fromString.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.PlaybackMode

class ArgumentPlaybackModeLambda(private val owner: StoryFragment) : Function0<PlaybackMode> {
  override fun invoke(): PlaybackMode {
    // When the key is missing, requireNotNull throws IllegalArgumentException with the message
    // below.
    val value = requireNotNull(owner.requireArguments().getString("ARG_PLAYBACK_MODE")) {
      "Bundle missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
    }
    return PlaybackMode.fromString(value)
  }
}
