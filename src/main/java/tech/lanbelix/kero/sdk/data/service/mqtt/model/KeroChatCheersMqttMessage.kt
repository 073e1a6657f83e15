/*
 * Models a chat cheers message as an MqttMessage that kotlinx.serialization can encode and decode,
 * with user, sticker and team avatar details nested as child objects.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

/**
 * Property names stay in snake_case because kotlinx.serialization uses them as the payload keys
 * when no SerialName is given.
 */
@Serializable
internal class KeroChatCheersMqttMessage(
    val chat_id: Int,

    val user: User,

    val profile_stats: ProfileStats,
    val sticker: Sticker
): MqttMessage {
    @Serializable
    internal class Sticker(
        val url: String,
        val size: Int
    )

    @Serializable
    internal class User(
        val name: String
    )

    @Serializable
    internal class ProfileStats(
        val team_avatar: TeamAvatar,
    ) {
        @Serializable
        internal class TeamAvatar(
            val main_color: String,
            val secondary_color: String,
            val avatar_name: String,
            val avatar_name_color: String,
        )
    }
}
