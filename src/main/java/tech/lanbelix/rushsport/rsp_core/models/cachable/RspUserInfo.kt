/*
 * Carries a user's identity, contact, role and social fields for Gson, taking identity and contact
 * defaults from ChatConstants while flags start false and social data null.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import com.google.gson.annotations.SerializedName

import chat.ChatConstants

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that lets Gson keep
 * these defaults for absent keys; username is read from name, user, user_name or username but
 * written as name.
 */
data class RspUserInfo(
    @SerializedName("id")
    val id: String? = ChatConstants.userId(),

    @SerializedName("token")
    val token: String? = ChatConstants.userToken(),

    @SerializedName(
        value = "name",
        alternate = arrayOf("user", "user_name", "username")
    )
    val username: String? = ChatConstants.userName(),

    @SerializedName("avatar")
    val avatar: String? = ChatConstants.userAvatar(),

    @SerializedName("personal_topic")
    val userTopic: String? = ChatConstants.userTopic(),

    @SerializedName("email")
    val email: String? = ChatConstants.userEmail(),
    @SerializedName("phone")
    val phone: String? = ChatConstants.userPhone(),
    @SerializedName("exists")
    val isExists: Boolean = false,
    @SerializedName("admin")
    val isAdmin: Boolean = false,

    @SerializedName("twitter_data")
    val twitter: String? = null,
    @SerializedName("instagram_data")
    val instagram: String? = null,
    @SerializedName("facebook_data")
    val facebook: String? = null,
)
