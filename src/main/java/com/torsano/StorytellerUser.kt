package com.torsano

import com.torsano.domain.usecases.attributes.UserAttributes

/**
 * Storyteller.user: the user's custom attributes plus the id and the user's tracking switches.
 */
interface StorytellerUser : UserAttributes {
    var id: String
    var enablePersonalization: Boolean
    var enableUserActivityTracking: Boolean
    var enableStorytellerTracking: Boolean
    var enableAdTracking: Boolean
    var enableFullVideoAnalytics: Boolean
}
