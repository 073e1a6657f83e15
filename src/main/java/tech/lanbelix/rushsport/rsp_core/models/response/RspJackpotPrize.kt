/*
 * One jackpot prize: title, odds text and its slot images.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName
import jackpot.SlotCombinations

data class RspJackpotPrize(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("odds")
    val odds: String? = null,

    @SerializedName("slots")
    val slots: List<RspJackpotSlotImage>? = null
) {
    /**
     * Built once, on first read, by passing the possibly null slots list to
     * SlotCombinations.build.
     */
    val combination by lazy { SlotCombinations.build(slots) }
}
