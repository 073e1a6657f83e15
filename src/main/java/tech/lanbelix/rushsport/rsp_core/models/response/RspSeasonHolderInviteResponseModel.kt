/*
 * Reads the sth JSON flag into the mutable isVipGroup, which defaults to false.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspSeasonHolderInviteResponseModel(
    @SerializedName("sth") var isVipGroup: Boolean = false,
) : RspBaseResponseModel()
