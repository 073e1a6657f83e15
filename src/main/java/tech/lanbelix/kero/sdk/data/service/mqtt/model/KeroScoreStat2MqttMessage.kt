/*
 * Serializable MQTT message model holding nullable lists of scores and teams plus a time string;
 * nested Score and Team classes are the list elements.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

@Serializable
internal class KeroScoreStat2MqttMessage(
    val score: List<Score>?,
    val teams: List<Team>?,
    val time: String?,
) : MqttMessage {

    /**
     * A score's value is kept as a String, not a number.
     */
    @Serializable
    class Score(
        val team_id: Int?,
        val value: String?,
    )

    @Serializable
    class Team(
        val description: String?,
        val id: Int?,
        val image: String?,
        val main_color: String?,
        val name: String?,
        val secondary_color: String?,
        val short_name: String?,
    )
}
