/*
 * Request body adding extra balance to a user for one event; plus is 100 unless the caller passes
 * another amount.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import base.BaseRequestModel

internal class RspPostAddExtraBalance(
    val userId: String?,
    @SerializedName("event_id") val eventId: Long,
    val plus: Long = 100L
) : BaseRequestModel()
