/*
 * Serializable MQTT message object with no properties, so it encodes empty.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal object KeroCheckBalancePersonalMqttMessage : MqttMessage
