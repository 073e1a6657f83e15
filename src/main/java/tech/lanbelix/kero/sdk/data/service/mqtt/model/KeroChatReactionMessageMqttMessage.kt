/*
 * Serializable MQTT payload holding one nested message: its integer id and a map from string keys
 * to integer lists.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal class KeroChatReactionMessageMqttMessage(
    val message: Message,
) : MqttMessage {
    @Serializable
    internal class Message(
        val id: Int,
        val reactions: Map<String, List<Int>>,
    )
}
