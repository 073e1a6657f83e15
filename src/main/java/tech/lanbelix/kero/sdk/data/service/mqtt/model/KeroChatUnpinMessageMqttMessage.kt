/*
 * Serializable MQTT message declared as an object, so it carries no fields.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal object KeroChatUnpinMessageMqttMessage : MqttMessage
