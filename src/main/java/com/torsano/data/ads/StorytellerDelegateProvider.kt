package com.torsano.data.ads

/** The provider of the host's delegate, under the name the clips player's screens give it. */
typealias StorytellerDelegateProvider = com.torsano.ui.pager.StorytellerDelegateProvider

/**
 * The source of the host's delegate that the SDK's graph holds: the one the host sets on Storyteller
 * (StorytellerDelegateProvider reads it there).
 */
class DefaultStorytellerDelegateSource
