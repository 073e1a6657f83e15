/*
 * Models one chat message MQTT payload as a kotlinx-serializable tree: the chat id, the sender,
 * their team avatar, the message body and an optional replied-to message.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable
import mqtt.MqttMessage

/**
 * Property names serve as serial names, so the snake_case spelling must match the payload keys.
 */
@Serializable
internal class KeroChatMessageMqttMessage(
    val chat_id: Int,
    val user: User,
    val profile_stats: ProfileStats,
    val message: Message,
    val reply_message: ReplyMessage?,
) : MqttMessage {
    @Serializable
    class User(
        val id: Int,
        val name: String,
        val admin: Boolean,
    )

    @Serializable
    class ProfileStats(
        val team_avatar: TeamAvatar,
    ) {
        @Serializable
        class TeamAvatar(
            val avatar: String,
            val main_color: String?,
            val secondary_color: String?,
            val avatar_name: String?,
            val avatar_name_color: String?,
        )
    }

    /**
     * Optional fields are nullable, with no default to an empty value, so readers must tell null
     * apart from an empty list or map.
     */
    @Serializable
    class Message(
        val id: Int,
        val message: String,
        val likes: Int,
        val who_liked: List<Int>?,
        val links: List<Link>?,
        val reactions: Map<String, List<Int>>?,
        val attachments: Attachments?,
    ) {
        @Serializable
        class Link(
            val position: String,
            val url: String,
            val text: String,
        )
    }

    /**
     * Used by both Message and ReplyMessage, so a change here alters both shapes.
     */
    @Serializable
    class Attachments(
        val giphy_id: String?,
    )

    @Serializable
    class ReplyMessage(
        val id: Int,
        val author: String,
        val text: String,
        val attachments: Attachments?,
    )
}
