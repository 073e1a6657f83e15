/*
 * Holds the list of user achievements read from the user_achievements key, on top of
 * RspBaseResponseModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspUserAchievements(
    @SerializedName("user_achievements")
    val userAchievements: List<RspUserAchievement>
): RspBaseResponseModel()
