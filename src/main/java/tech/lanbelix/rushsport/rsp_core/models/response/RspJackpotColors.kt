/*
 * Holds the colour settings for the jackpot and spin screens, read from a JSON response through
 * Gson. Each property maps to one JSON key through its SerializedName annotation. Every value is a
 * nullable string, so a missing colour shows up as null rather than failing the parse, unless the
 * property has a default. Several Kotlin names differ from their JSON keys, for example
 * currency_color maps to jackpotCurrencyColor and lb_title_color maps to titleColor. So a Kotlin
 * property can be renamed freely, but changing an annotation string breaks the mapping to the
 * server payload.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM, and Gson builds the object through it. As a result, a key absent from the JSON keeps
 * the value written here. Most properties default to null, so callers must handle null before
 * using them. The last five state colours instead default to hex strings, such as #5EB400 for the
 * win state, so they still hold a usable value when the response leaves them out.
 */
data class RspJackpotColors(
    @SerializedName("win_spin")
    val winSpin: String? = null,
    @SerializedName("lose_spin")
    val loseSpin: String? = null,
    @SerializedName("jackpot_top_view_border_color")
    val jackpotTopViewBorderColor: String? = null,
    @SerializedName("jackpot_top_view_title_color")
    val jackpotTopViewTitleColor: String? = null,
    @SerializedName("currency_color")
    val jackpotCurrencyColor: String? = null,
    @SerializedName("jackpot_top_view_value_color")
    val jackpotTopViewValueColor: String? = null,
    @SerializedName("jackpot_top_view_background_color")
    val jackpotTopViewBackgroundColor: String? = null,
    @SerializedName("lb_info")
    val lbInfoColor: String? = null,
    @SerializedName("near_miss_spin")
    val nearMissSpinColor: String? = null,
    @SerializedName("add_jackpot_spin")
    val addJackpotSpinColor: String? = null,
    @SerializedName("up_to_text_color")
    val upToTextColor: String? = null,
    @SerializedName("lb_top_view_title")
    val lbTopViewTitleColor: String? = null,
    @SerializedName("slot_border_color")
    val slotBorderColor: String? = null,
    @SerializedName("button_get_prize_text")
    val buttonGetPrizeTextColor: String? = null,
    @SerializedName("spin_popup_background")
    val spinPopupBackgroundColor: String? = null,
    @SerializedName("text_above_slot_color")
    val textAboveSlotColor: String? = null,
    @SerializedName("text_under_slot_color")
    val textUnderSlotColor: String? = null,
    @SerializedName("button_spin_background")
    val buttonSpinBackground: String? = null,
    @SerializedName("button_spin_text_color")
    val buttonSpinTextColor: String? = null,
    @SerializedName("spin_popup_title_color")
    val spinPopupTitleColor: String? = null,
    @SerializedName("text_result_under_slot")
    val textResultUnderSlotColor: String? = null,
    @SerializedName("button_confirm_lose_text")
    val buttonConfirmLoseTextColor: String? = null,
    @SerializedName("button_get_prize_background")
    val buttonGetPrizeBackgroundColor: String? = null,
    @SerializedName("spin_popup_title_background")
    val spinPopupTitleBackgroundColor: String? = null,
    @SerializedName("spin_won_result_popup_title_background")
    val spinWonResultPopupTitleBackgroundColor: String? = null,
    @SerializedName("spin_lose_result_popup_title_background")
    val spinLoseResultPopupTitleBackgroundColor: String? = null,
    @SerializedName("spin_near_miss_result_popup_title_background")
    val spinNearMissResultPopupTitleBackgroundColor: String? = null,
    @SerializedName("spin_result_popup_background")
    val spinResultPopupBackgroundColor: String? = null,
    @SerializedName("text_result_above_slot_color")
    val textResultAboveSlotColor: String? = null,
    @SerializedName("button_confirm_lose_background")
    val buttonConfirmLoseBackgroundColor: String? = null,
    @SerializedName("lb_title_color")
    val titleColor: String? = null,
    @SerializedName("lb_description_color")
    val descriptionColor: String? = null,
    @SerializedName("lb_prize_color")
    val prizeColor: String? = null,
    @SerializedName("odds_title")
    val oddsTitleColor: String? = null,
    @SerializedName("odds_description")
    val oddsDescriptionColor: String? = null,
    @SerializedName("odds_prize_title")
    val oddsPrizeColor: String? = null,
    @SerializedName("odds_prize_chance")
    val oddsPrizeChanceColor: String? = null,
    @SerializedName("rolling_state_color")
    val rollingStateColor: String? = "#00000000",
    @SerializedName("win_state_color")
    val winStateColor: String? = "#5EB400",
    @SerializedName("near_miss_state_color")
    val nearMissStateColor: String? = "#FA931B",
    @SerializedName("lose_state_color")
    val loseStateColor: String? = "#B8B8B8",
    @SerializedName("lose_state_text_color")
    val loseStateTextColor: String? = "#000000",
)
