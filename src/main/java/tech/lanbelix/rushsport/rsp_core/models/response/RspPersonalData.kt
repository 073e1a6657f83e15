package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Модель обобщенных данных
 * @property teamId ID команды
 * @property title Заголовок
 * @property leftButtonTitle Текст левой кнопки
 * @property cancelButtonTitle Текст кнопки отмены
 * @property label Лейбл
 * @property key Ключ контрола
 * @property messageType Тип сообщения
 */
data class RspPersonalData(
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("left_button_title") val leftButtonTitle: String? = null,
    @SerializedName("cancel_button_title") val cancelButtonTitle: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("message_type") val messageType: String? = null
)
