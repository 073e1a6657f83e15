/*
 * Serializable MQTT payload with nickname, avatar, message text and a nullable list of nested
 * links.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal class KeroChatPinMessageMqttMessage(
    val nickname: String,
    val avatar: String,
    val message: String,
    val links: List<Link>?
) : MqttMessage {
    @Serializable
    internal class Link(
        val position: String,
        val text: String,
        val url: String,

    )
}
