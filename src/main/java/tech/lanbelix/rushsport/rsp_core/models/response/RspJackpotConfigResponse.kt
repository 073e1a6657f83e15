/*
 * Holds the jackpot configuration parsed from JSON with Gson and turns it into values the UI can
 * use. The constructor fields follow the JSON keys, and every derived property is lazy, so it
 * reads those fields on first access and keeps the result. Texts always come from the "en" entry
 * of the texts map, and colors go through parseColor with one shared resource.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import android.text.Spanned
import com.google.gson.annotations.SerializedName
import utils.fromHtml
import utils.parseColor
import tech.lanbelix.rushsport.R

data class RspJackpotConfigResponse(
    @SerializedName("texts") val texts: HashMap<String, RspJackpotTexts?>? = null,
    @SerializedName("colors") val colors: RspJackpotColors? = null,
    @SerializedName("images") val images: RspJackpotImages? = null,
    @SerializedName("spin_request_delay") val requestDelay: Int? = null
) {

    val slotImages: List<String> by lazy {
        createImagesList(images)
    }

    val jackpotTopViewTitle: String? by lazy {
        texts?.get("en")?.jackpotTopViewTitle
    }

    val jackpotLbTitle: String? by lazy {
        texts?.get("en")?.lbTitle
    }

    val jackpotLbInfo: String? by lazy {
        // A missing odds text turns the {JACKPOT_ODDS} placeholder into an empty string, so "Win
        // at {JACKPOT_ODDS}" becomes "Win at ". The property it reads is declared further down,
        // which works because both are lazy.
        texts?.get("en")?.lbInfo?.replace("{JACKPOT_ODDS}", jackpotOddsToReplaceText ?: "")
    }

    val lbCurrency: String? by lazy {
        texts?.get("en")?.lbCurrency
    }

    val loseSpin: String? by lazy {
        texts?.get("en")?.loseSpin
    }

    val gameRulesJackpotOdds: String? by lazy {
        texts?.get("en")?.gameRulesJackpotOdds
    }

    val addJackpotSpinText: String? by lazy {
        texts?.get("en")?.addJackpotSpin
    }

    val addJackpotSpinColor: Int by lazy {
        // The safe call does not end the chain, so parseColor still runs on a null receiver when
        // colors or the field is missing. Every color below uses this pattern with the same
        // resource.
        colors?.addJackpotSpinColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotTopViewTitleColor: Int by lazy {
        colors?.jackpotTopViewTitleColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotTopViewValueColor: Int by lazy {
        colors?.jackpotTopViewValueColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotTopViewBorderColor: Int by lazy {
        colors?.jackpotTopViewBorderColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotTopViewBackgroundColor: Int by lazy {
        colors?.jackpotTopViewBackgroundColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotOddsToReplaceText: String? by lazy {
        texts?.get("en")?.lbJackpotOddsText
    }

    val jackpotLbTitleColor: Int by lazy {
        colors?.titleColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotDescriptionColor: Int by lazy {
        colors?.descriptionColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotPrizeColor: Int by lazy {
        colors?.prizeColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotOddsTitle: String? by lazy {
        texts?.get("en")?.oddsTitle
    }

    val jackpotOddsDescription: Spanned by lazy {
        // fromHtml runs even when the text is absent, because the property type is a non-null
        // Spanned.
        texts?.get("en")?.oddsDescription.fromHtml()
    }

    val jackpotOddsTitleColor: Int by lazy {
        colors?.oddsTitleColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotOddsDescriptionColor: Int by lazy {
        colors?.oddsDescriptionColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotOddsPrizeColor: Int by lazy {
        colors?.oddsPrizeColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val jackpotOddsPrizeChanceColor: Int by lazy {
        colors?.oddsPrizeChanceColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val slotBorderColor: Int by lazy {
        colors?.slotBorderColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val rollingStateColor: Int by lazy {
        colors?.rollingStateColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val winStateColor: Int by lazy {
        colors?.winStateColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val nearMissStateColor: Int by lazy {
        colors?.nearMissStateColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val loseStateColor: Int by lazy {
        colors?.loseStateColor.parseColor(R.color.rsp_warm_grey_two)
    }

    val loseStateTextColor: Int by lazy {
        colors?.loseStateTextColor.parseColor(R.color.rsp_warm_grey_two)
    }

    // Collects slot images in the order of their "image_N" keys, skipping missing ones.
    private fun createImagesList(images: RspJackpotImages?): List<String> {
        val list = mutableListOf<String>()
        // The map size only sets how many keys are probed. With keys image_1 and image_3 the size
        // is 2, so image_1 and image_2 are looked up and image_3 is dropped.
        images?.slot?.values?.forEachIndexed { index, _ ->
            val i = index + 1
            val key = "image_$i"
            images.slot[key]?.let {
                list.add(it)
            }
        }
        // The result is an empty list, not null, when images or slot is null or no key matched.
        return list
    }
}
