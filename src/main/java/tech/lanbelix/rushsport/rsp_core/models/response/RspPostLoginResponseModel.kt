package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Модель с ответом на запрос входа в аккаунт
 * @property userId ID пользователя
 * @property userName Имя
 * @property userEmail E-mail
 * @property userTopic Персональный топик
 * @property userAvatar Аватар
 * @property userPhone Телефон
 */
internal data class RspPostLoginResponseModel(
    @SerializedName("id") val userId: String,
    @SerializedName("name") val userName: String,
    @SerializedName("email") val userEmail: String,
    @SerializedName("personal_topic") val userTopic: String,
    @SerializedName("avatar") val userAvatar: String?,
    @SerializedName("phone") val userPhone: String?
) : RspBaseResponseModel()
