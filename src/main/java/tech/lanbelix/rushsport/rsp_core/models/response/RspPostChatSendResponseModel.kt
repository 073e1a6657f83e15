package tech.lanbelix.rushsport.rsp_core.models.response

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspUserInfo
import tech.lanbelix.rushsport.rsp_core.models.request.RspChatData

/**
 * Модель с ответом на запрос отправки сообщения
 *
 * @property event Номер эвента с сообщением
 * @property user Информация пользователя, который отправил сообщение
 * @property message Данные сообщения
 * @property sticker Данные стикера, если был отправлен стикером
 * @property data Данные сообщения
 */
internal data class RspPostChatSendResponseModel(
    val event: Long,
    val user: RspUserInfo,
    val message: RspChatData? = null,
    val sticker: RspSticker? = null,
    val data: RspChatData? = null
) : RspBaseResponseModel()
