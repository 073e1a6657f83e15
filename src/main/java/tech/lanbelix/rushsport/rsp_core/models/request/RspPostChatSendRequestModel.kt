/*
 * Public request body sending a chat entry to an event, carrying the sender and an optional
 * message, sticker, extra data and profile stats.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspUserInfo

import profile.ProfileStats

import base.BaseRequestModel

/**
 * event is the only property with no default, so every other field may be left out.
 */
data class RspPostChatSendRequestModel(
    val event: Long,
    val user: RspUserInfo?,
    val message: RspChatData? = null,
    val sticker: RspSticker? = null,
    val data: RspChatData? = null,
    @SerializedName("profile_stats") val profileStats: ProfileStats? = null,
    var listPosition: Int = 0,
) : BaseRequestModel()
