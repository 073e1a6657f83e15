package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * Where ads come from. The order is read through ordinal: 1 is the host app's ads, 2 Storyteller's.
 */
@Serializable
enum class AdSource {
    NoAds,
    ClientAds,
    StorytellerAds,
}
