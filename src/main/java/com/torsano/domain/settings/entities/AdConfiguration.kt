package com.torsano.domain.settings.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Where story ads go: between stories, between pages, or both.
 */
@Serializable
data class AdConfiguration(
    @Serializable(with = StoryAdsConfigurationSerializer::class)
    val storyAdsConfiguration: StoryAdsConfiguration = StoryAdsConfiguration.BetweenStories(),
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
