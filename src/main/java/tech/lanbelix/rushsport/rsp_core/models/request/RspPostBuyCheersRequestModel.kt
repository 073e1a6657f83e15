/*
 * Request body buying cheers for an event; Gson writes the count property under the key plus.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import base.BaseRequestModel

internal class RspPostBuyCheersRequestModel(
    @SerializedName("plus") val count: Int,
    @SerializedName("event_id") val eventId: Long,
) : BaseRequestModel()
