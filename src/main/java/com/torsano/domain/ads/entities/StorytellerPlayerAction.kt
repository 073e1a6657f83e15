package com.torsano.domain.ads.entities

/**
 * What the player tells an ad it shows: play, pause, mute and which item is current.
 */
sealed class StorytellerPlayerAction {
    object IDLE : StorytellerPlayerAction()
    object Play : StorytellerPlayerAction()
    data class Pause(val isCurrent: Boolean = true) : StorytellerPlayerAction()
    object Restart : StorytellerPlayerAction()
    object Finished : StorytellerPlayerAction()
    object Transition : StorytellerPlayerAction()
    object Destroyed : StorytellerPlayerAction()
    data class Changed(val id: String) : StorytellerPlayerAction()
    data class MuteStateChanged(val isMuted: Boolean) : StorytellerPlayerAction()
}
