/*
 * Wraps the bonuses list from a reply together with the fields inherited from
 * RspBaseResponseModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspGetBonusesResponseModel(
    @SerializedName(value = "bonuses")
    val bonuses: List<RspBonus>
): RspBaseResponseModel()
