package com.torsano.remote.api

import com.torsano.domain.entities.UserActivity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a tracking pixel's event type in its wire form ("openedAd"); an unknown
 * value reads as UNKNOWN.
 */
object TrackingPixelSerializer : KSerializer<UserActivity.EventType> {
    override val descriptor = PrimitiveSerialDescriptor("TrackingPixelEventType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UserActivity.EventType) =
        encoder.encodeString(value.serializedValue)

    override fun deserialize(decoder: Decoder): UserActivity.EventType =
        UserActivity.EventType(decoder.decodeString())
}
