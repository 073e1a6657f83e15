/*
 * Finds the PlaybackMode whose mode string matches the input, and throws IllegalStateException
 * when no entry matches.
 */
package com.torsano.domain.entities

internal object PlaybackModeLookup {
    fun findByMode(findValue: String) =
        PlaybackMode.values().find { it.mode == findValue }
            ?: throw IllegalStateException("StoryPlaybackMode not found for $findValue")
}
