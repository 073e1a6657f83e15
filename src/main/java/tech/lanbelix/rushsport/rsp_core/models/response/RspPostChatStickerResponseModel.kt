package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import balance.BalanceInfo

/**
 * Модель с ответом от сервера о покупке стикера
 *
 * @property balance Баланс
 * @property cheersBalance Баланс Cheers
 */
internal data class RspPostChatStickerResponseModel(
    override val balance: Int?,
    @SerializedName("cheers_balance") override val cheersBalance: Int?,
) : RspBaseResponseModel(),
    BalanceInfo
