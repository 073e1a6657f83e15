/*
 * Serializable MQTT payload of integer chat_id and msg_id, keyed by those property names.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal class KeroChatDeleteMessageMqttMessage(
    val chat_id: Int,
    val msg_id: Int,
) : MqttMessage
