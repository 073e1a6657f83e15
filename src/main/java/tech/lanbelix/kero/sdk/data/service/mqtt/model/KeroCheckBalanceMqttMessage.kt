/*
 * Fieldless MQTT message; as a Kotlin object, only one instance ever exists.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal object KeroCheckBalanceMqttMessage : MqttMessage
