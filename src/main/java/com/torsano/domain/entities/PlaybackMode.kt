package com.torsano.domain.entities

/**
 * How the player moves between stories: a single story or clips.
 */
enum class PlaybackMode(val mode: String) {
    SINGLE("singleStory"),
    CLIP("clip");

    companion object {
        fun fromString(value: String): PlaybackMode = PlaybackModeLookup.findByMode(value)
    }
}
