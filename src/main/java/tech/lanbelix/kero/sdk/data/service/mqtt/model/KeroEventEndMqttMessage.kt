/*
 * Serializable MQTT payload with one boolean, serialized under the key end_game.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal class KeroEventEndMqttMessage(
    val end_game: Boolean,
) : MqttMessage
