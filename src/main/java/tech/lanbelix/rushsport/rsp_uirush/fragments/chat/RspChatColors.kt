/*
 * Holds optional color integers for chat rendering: each color is nullable and defaults to null,
 * except the avatar background, which is non-null and defaults to 0.
 */
package tech.lanbelix.rushsport.rsp_uirush.fragments.chat

data class RspChatColors(
    val usernameColor: Int? = null,
    val messageColor: Int? = null,
    val likeColor: Int? = null,
    val unlikeColor: Int? = null,
    val defaultAvatarBackgroundColor: Int = 0,
    val checkmarkColor: Int? = null,
    val menuMessageColor: Int? = null,
    val menuMessageBackgroundColor: Int? = null,
    val mentionedUserColor: Int? = null,
    val linkColor: Int? = null,
)
