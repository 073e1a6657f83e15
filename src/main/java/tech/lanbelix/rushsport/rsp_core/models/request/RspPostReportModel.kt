/*
 * Carries a user id and an optional message id as a Gson-mapped request body.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

data class RspPostReportModel(
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("msg_id")
    val messageId: Int? = null
)
