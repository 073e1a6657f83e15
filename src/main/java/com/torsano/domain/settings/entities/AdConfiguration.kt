package com.torsano.domain.settings.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Where story ads go: between stories, between pages, or both; and where clip ads go: after the clip
 * at clipAdInitialIndex and then after every clipAdFrequency clips (no clip ads without a frequency).
 */
@Serializable
data class AdConfiguration(
    @Serializable(with = StoryAdsConfigurationSerializer::class)
    val storyAdsConfiguration: StoryAdsConfiguration = StoryAdsConfiguration.BetweenStories(),
    val clipAdFrequency: Int = 0,
    val clipAdInitialIndex: Int = 0,
)

/**
 * Writes a story ads configuration as the name of its kind.
 */
internal object StoryAdsConfigurationSerializer : KSerializer<StoryAdsConfiguration> {
    override val descriptor = PrimitiveSerialDescriptor("StoryAdsConfiguration", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: StoryAdsConfiguration) =
        encoder.encodeString(value.javaClass.simpleName)

    override fun deserialize(decoder: Decoder): StoryAdsConfiguration = when (decoder.decodeString()) {
        "BetweenPages" -> StoryAdsConfiguration.BetweenPages()
        "BetweenStoriesAndPages" -> StoryAdsConfiguration.BetweenStoriesAndPages()
        else -> StoryAdsConfiguration.BetweenStories()
    }
}
