/*
 * Holds the display strings for a jackpot spin feature: texts for winning, near-miss and losing
 * spins, their result popups, the slot labels, buttons, leaderboard and odds info. Gson fills each
 * property from the JSON key in its SerializedName annotation. Every property is a nullable
 * String, so a missing key leaves null, and callers must supply their own fallback text.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which Gson can use. Some property names differ from their keys; for example,
 * currency is read from "jackpot_top_view_currency" and lbJackpotOddsText from "lb_jackpot_odds".
 */
data class RspJackpotTexts(
    @SerializedName("win_spin")
    val winSpin: String? = null,
    @SerializedName("near_miss_spin")
    val nearMissSpin: String? = null,
    @SerializedName("lose_spin")
    val loseSpin: String? = null,
    @SerializedName("spin_won_result_popup_title")
    val spinWonResulPopupTitle: String? = null,
    @SerializedName("spin_near_miss_result_popup_title")
    val spinNearMissResultPopupTitle: String? = null,
    @SerializedName("spin_lose_result_popup_title")
    val spinLoseResultPopupTitle: String? = null,
    @SerializedName("text_result_above_slot")
    val textResultAboveSlot: String? = null,
    @SerializedName("text_result_under_slot")
    val textResultUnderSlot: String? = null,
    @SerializedName("spin_popup_title")
    val spinPopupTitle: String? = null,
    @SerializedName("text_above_slot")
    val textAboveSlot: String? = null,
    @SerializedName("text_under_slot")
    val textUnderSlot: String? = null,
    @SerializedName("up_to_text")
    val upToText: String? = null,
    @SerializedName("button_spin_text")
    val buttonSpinText: String? = null,
    @SerializedName("button_get_prize_text")
    val buttonGetPrizeText: String? = null,
    @SerializedName("button_confirm_lose_text")
    val buttonConfirmLoseText: String? = null,
    @SerializedName("add_jackpot_spin")
    val addJackpotSpin: String? = null,
    @SerializedName("lb_title")
    val lbTitle: String? = null,
    @SerializedName("lb_info")
    val lbInfo: String? = null,
    @SerializedName("jackpot_top_view_title")
    val jackpotTopViewTitle: String? = null,
    @SerializedName("jackpot_top_view_currency")
    val currency: String? = null,
    @SerializedName("lb_jackpot_odds")
    val lbJackpotOddsText: String? = null,
    @SerializedName("odds_title")
    val oddsTitle: String? = null,
    @SerializedName("odds_description")
    val oddsDescription: String? = null,
    @SerializedName("lb_currency")
    val lbCurrency: String? = null,
    @SerializedName("game_rules_jackpot_odds")
    val gameRulesJackpotOdds: String? = null,
)
