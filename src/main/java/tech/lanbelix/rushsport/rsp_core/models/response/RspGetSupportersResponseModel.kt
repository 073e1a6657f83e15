/*
 * Holds a supporters response: the top stickers, the ranked supporter rows and the current user's
 * own row.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSupporterRow

/**
 * The you field has no SerializedName, so Gson matches it to the JSON key "you" by field name.
 */
class RspGetSupportersResponseModel(
    @SerializedName("top_stickers")
    val topStickers: List<RspSticker>,

    @SerializedName("leaderboard")
    val supporters: List<RspSupporterRow>,

    val you: RspSupporterRow
) : RspBaseResponseModel()
