/*
 * Holds one market update as a kotlinx.serialization class that is also typed as an MqttMessage.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

/**
 * Property names are used as the serialized keys, so renaming one changes the expected field name;
 * the nullable properties have no defaults, so default Json settings still require their keys.
 */
@Serializable
class KeroMarketMqttMessage(
    val id: Int,
    val title: String,
    val first_condition: String,
    val second_condition: String,
    val second_condition_percentage: Int,
    val first_condition_percentage: Int,
    val context_note: String?,
    val show_percentage: Boolean,
    val market_type: String,
    val show_lucky_cheers: Boolean,
    val last_action: String,
    val lim_percentage_points: Float?,
    val unpublish_description: String?,
    val unpublish_game_clock: String?,
    val prize: Int?
) : MqttMessage
