/*
 * Registration request body built around a phone number and an FCM token, with an optional
 * birthday, email, team id and promo opt-in.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName
import base.BaseRequestModel

/**
 * The fcm-token key uses a hyphen, unlike the snake_case keys around it.
 */
data class RspPostRegistrationRequestModel(
    @SerializedName("phone") val phone: String,
    @SerializedName("birthday") val birthday: Long? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("fcm-token") val fcmToken: String,
    @SerializedName("team_id") val teamId: Int?,
    @SerializedName("enable_promo_notifications") val isEnabledPromo: Boolean? = null
) : BaseRequestModel()
