package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspUserInfo

import stats.ProfileStats

import base.BaseRequestModel

/**
 * Only event and user must be passed; message, sticker, data and profileStats default to null,
 * listPosition to 0.
 */
internal data class RspPostChatSendRequestModel(
    override val event: Long,
    override val user: RspUserInfo?,
    override val message: RspChatData? = null,
    override val sticker: RspSticker? = null,
    override val data: RspChatData? = null,
    @SerializedName("profile_stats") val profileStats: ProfileStats? = null,
    var listPosition: Int = 0,
) : BaseRequestModel()
