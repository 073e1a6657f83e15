/*
 * Reads the invites and nudges keys into two RspInvitesModel blocks, so both share one shape.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspGetInviteBonusData(
    @SerializedName(value = "invites")
    val invites: RspInvitesModel,

    @SerializedName(value = "nudges")
    val nudges: RspInvitesModel
): RspBaseResponseModel()
