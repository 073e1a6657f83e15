package com.torsano.ui.list

import com.torsano.Storyteller
import com.torsano.domain.entities.UserActivity

/**
 * The host's delegate as Storyteller keeps it: user activity also reaches the registered modules
 * (the ad module acts on its ads' events).
 */
class StorytellerModuleDelegateWrapper(val delegate: StorytellerDelegate) : StorytellerDelegate by delegate {
    override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
        Storyteller.modules.forEach { it.onUserActivityOccurred(type, data) }
        delegate.onUserActivityOccurred(type, data)
    }
}
