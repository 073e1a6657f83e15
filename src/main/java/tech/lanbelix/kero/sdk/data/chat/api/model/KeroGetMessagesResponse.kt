/*
 * Describes, as kotlinx.serialization classes, the body of a get-messages reply: a list of
 * messages and a nullable pinned message. Each message nests its author, team avatar styling, the
 * message details and a nullable reply. Property names are snake_case, so each one is used
 * directly as its JSON key.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetMessagesResponse(
    val messages: List<Message>,
    val pin_message: PinMessage?,
) {
    @Serializable
    class Message(
        val chat_id: Int,
        val user: User,
        val profile_stats: ProfileStats,
        val message: MessageDetails,
        val reply_message: ReplyMessage?
    ) {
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
                val avatar: String?,
                val main_color: String?,
                val secondary_color: String?,
                val avatar_name: String?,
                val avatar_name_color: String?,
            )
        }

        /**
         * The class-level serial name sets only this type's descriptor name, which ends in
         * Message.Message rather than MessageDetails; its JSON keys still come from the property
         * names.
         */
        @Serializable
        @SerialName("tech.lanbelix.kero.sdk.data.chat.api.model.KeroGetMessagesResponse.Message.Message")
        class MessageDetails(
            val id: Int,
            val message: String,
            val likes: Int,
            val who_liked: List<Int>?,
            val links: List<Link>?,
            val reactions: Map<String, List<Int>>?,
            val attachments: Attachments?
        )

        /**
         * Shared by MessageDetails and ReplyMessage, and holds only an optional giphy_id.
         */
        @Serializable
        class Attachments(
            val giphy_id: String?
        )

        @Serializable
        class ReplyMessage(
            val id: Int,
            val author: String,
            val text: String,
            val attachments: Attachments?
        )
    }

    @Serializable
    class PinMessage(
        val nickname: String,
        val avatar: String,
        val message: String,
        val links: List<Link>?,
    )

    /**
     * Shared by MessageDetails and PinMessage; position is decoded as a String, not a number.
     */
    @Serializable
    class Link(
        val position: String,
        val url: String,
        val text: String,
    )
}
