package tech.lanbelix.rushsport.rsp_core.models.response

/**
 * Модель с ответом на отправку чека
 * @property resp Ответ
 */
data class RspPostReceiptResponseModel(
    var resp: String? = null
) : RspBaseResponseModel()
