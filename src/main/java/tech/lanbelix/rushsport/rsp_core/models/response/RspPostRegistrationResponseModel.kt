package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspUserInfo

/**
 * Модель с ответом на запрос регистрации нового пользователя
 *
 * @property user Информация о пользователе
 */
internal data class RspPostRegistrationResponseModel(
    @SerializedName("user") val user: RspUserInfo
) : RspBaseResponseModel()
