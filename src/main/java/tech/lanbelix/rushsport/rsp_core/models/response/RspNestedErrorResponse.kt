package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Модель для ошибочных ответов с вложенным массивом error.
 *
 * @property errors Список ошибок.
 */
data class RspNestedErrorResponse(
    @SerializedName("error") val errors: List<RspErrorResponseModel>
)
