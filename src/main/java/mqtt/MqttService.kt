/*
 * Turns the client's raw lines into typed messages in two passes. decode first reads only
 * message_type and picks the matching serializer from it. It then decodes the whole line with that
 * serializer. The shared Json ignores unknown keys, so extra server fields don't fail a decode.
 * Any exception decode throws is caught in messages, and the line vanishes.
 */
package mqtt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.serialization.json.Json
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroChatCheersMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroChatDeleteMessageMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroChatMessageMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroChatPinMessageMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroChatReactionMessageMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroChatUnpinMessageMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroCheckBalanceMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroCheckBalancePersonalMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroEventEndMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroEventUpdateMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroMarketMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroMarketStatMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroMqttMessageType
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroMqttMessageType.Type
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroScoreStat2MqttMessage

/**
 * Owns the live connection and decodes its messages by their message_type.
 */
class MqttService(val client: MqttClient) {
    private val json = Json { ignoreUnknownKeys = true }

    /** The decoded messages; a line of an unknown or malformed type is dropped. */
    val messages: Flow<MqttMessage> = client.messages.mapNotNull { line -> runCatching { decode(line) }.getOrNull() }

    fun observe(): StateFlow<MqttClientState> = client.states

    /**
     * connect() only acts from DISCONNECTED, so disconnecting first is required. Disconnecting
     * also bumps the client's generation, so the old reader thread cannot disturb the new
     * connection.
     */
    suspend fun reconnect() {
        client.disconnect()
        client.connect()
    }

    /**
     * Throws on malformed JSON or a type the enum lacks. The caller in messages turns that into
     * null.
     */
    internal fun decode(line: String): MqttMessage? {
        // For example, a line whose message_type is Type.market is decoded as
        // KeroMarketMqttMessage.
        val serializer = when (json.decodeFromString(KeroMqttMessageType.serializer(), line).message_type) {
            // Link variants share the serializer of their plain type, here and for pinned
            // messages.
            Type.message, Type.message_link -> KeroChatMessageMqttMessage.serializer()
            Type.delete_message -> KeroChatDeleteMessageMqttMessage.serializer()
            Type.pin_message, Type.pin_message_link -> KeroChatPinMessageMqttMessage.serializer()
            Type.unpin_message -> KeroChatUnpinMessageMqttMessage.serializer()
            Type.market -> KeroMarketMqttMessage.serializer()
            Type.market_stat -> KeroMarketStatMqttMessage.serializer()
            Type.score_stat_v2 -> KeroScoreStat2MqttMessage.serializer()
            Type.cheers -> KeroChatCheersMqttMessage.serializer()
            Type.check_balance -> KeroCheckBalanceMqttMessage.serializer()
            Type.check_balance_personal -> KeroCheckBalancePersonalMqttMessage.serializer()
            Type.reaction_message -> KeroChatReactionMessageMqttMessage.serializer()
            Type.end_game -> KeroEventEndMqttMessage.serializer()
            Type.update_topics -> KeroEventUpdateMqttMessage.serializer()
            // These lines are not decoded; the null makes messages skip them, like a failed line.
            Type.user_achievements -> return null
        }
        return json.decodeFromString(serializer, line)
    }
}
