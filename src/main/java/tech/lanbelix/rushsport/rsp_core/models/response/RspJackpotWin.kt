/*
 * Gson-mapped jackpot result; its raw status text and slot images are turned into an enum and a
 * combination on demand.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName
import jackpot.JackpotStatus
import jackpot.SlotCombinations

data class RspJackpotWin(
    @SerializedName("prize")
    var prize: String? = null,
    @SerializedName("status")
    var statusStr: String? = null,
    @SerializedName("slots")
    var slots: List<RspJackpotSlotImage>? = null
) {

    /**
     * Cached on first read, so later changes to slots are not reflected.
     */
    val combination: Array<Int> by lazy { SlotCombinations.toCombination(slots) }

    /**
     * Missing or unknown status text yields null.
     */
    val status: JackpotStatus?
            get() = when (statusStr) {
                "win" -> JackpotStatus.WIN
                "lose" -> JackpotStatus.LOSE
                "near_win" -> JackpotStatus.NEAR_WIN
                else -> null
            }
}
