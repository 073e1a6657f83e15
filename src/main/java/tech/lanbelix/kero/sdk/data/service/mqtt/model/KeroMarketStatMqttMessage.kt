/*
 * Serializable MQTT message holding a market id and a nested stat with two integer condition
 * percentages.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal class KeroMarketStatMqttMessage(
    val market_id: Int,
    val stat: Stat
) : MqttMessage {
    @Serializable
    class Stat(
        val first_condition_percentage: Int,
        val second_condition_percentage: Int
    )
}
