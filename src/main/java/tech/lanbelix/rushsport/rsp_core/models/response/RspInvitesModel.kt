/*
 * Gson reads the accepted and total invite counts; a missing key leaves 0.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspInvitesModel(
    @SerializedName("accepted")
    val accepted: Int = 0,

    @SerializedName("total")
    val total: Int = 0,
)
