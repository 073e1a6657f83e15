/*
 * Reports a market with an optional message and market id, built on BaseRequestModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import chat.ChatConstants
import base.BaseRequestModel

data class RspReportMarketRequest(

    @SerializedName("message")
    var message: String?=null,

    @SerializedName("market_id")
    var marketId: Long?=null,

    @SerializedName("event_id")
    var eventId: Long?=ChatConstants.instance.currentTime(),

    ) : BaseRequestModel()
