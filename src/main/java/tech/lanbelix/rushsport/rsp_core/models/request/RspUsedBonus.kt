/*
 * Names a bonus and a team as a request body; both ids are nullable but have no defaults, so
 * callers must pass them.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import base.BaseRequestModel

data class RspUsedBonus(
    @SerializedName("bonus_id")
    var bonusId: Int?,
    @SerializedName("team_id")
    var teamId: Int?
):BaseRequestModel()
