/*
 * Holds one market as decoded from JSON by Gson, with each raw, underscore-prefixed or string
 * field read through a getter that applies a fallback. Text getters prefer the "en" entry of
 * translations over the raw text, percentages prefer the nested statistic over the raw values, and
 * the type and action strings are mapped to enums. Identity rests on id alone: equals, hashCode
 * and the cache hashKey all derive from it. onboardingType is a JVM transient field, so Gson
 * leaves it out when serializing or deserializing.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import com.google.gson.annotations.SerializedName
import java.util.HashMap
import kotlin.random.Random
import shared.CachedLongIdKey
import shared.MarketAction
import shared.MarketTranslation
import shared.MarketType
import shared.OnboardingType
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspMarketStatistic

data class RspMarket (
    @SerializedName("id")
    val id: Long,

    @SerializedName("title")
    val _title: String,

    @SerializedName("first_condition")
    val _conditionLeft: String = "",

    @SerializedName("second_condition")
    val _conditionRight: String = "",

    @SerializedName("team")
    val team: Int = TEAM_BOTH, // Integer value that ranges from 0 to 2 that represents a team.

    @SerializedName("active")
    val _active: Boolean? = true,

    @SerializedName("resolved")
    val resolved: Boolean = false,

    @SerializedName("score")
    val score: String? = "",

    @SerializedName("first_condition_percentage")
    val _percentLeft: Float? = 0f,

    @SerializedName("second_condition_percentage")
    val _percentRight: Float? = 0f,

    @SerializedName("end_time")
    var endTime: Long? = null,

    @SerializedName("current_time")
    var currentTime: Long? = null,

    @SerializedName("last_edit")
    var lastEdit: Long? = null,

    @SerializedName("surprise")
    val surprise: Boolean? = null,

    @SerializedName("prize")
    val prize: String? = null,

    @SerializedName("stat")
    val statistic: RspMarketStatistic? = RspMarketStatistic(),

    @SerializedName("show_percentage")
    val showPrecentage: Boolean? = null,

    @SerializedName("market_type")
    val stringType: String? = null,

    @SerializedName("last_action")
    val stringAction: String? = null,

    @SerializedName("show_lucky_cheers")
    val showLuckyCheers: Boolean = false,

    @SerializedName("translations")
    val translations: HashMap<String, MarketTranslation>? = null,

    @SerializedName("lim_percentage_points")
    val limitedPercentagePoints: Double? = null,

    @SerializedName("context_note")
    val contextNote: String? = null,

    @SerializedName("start_at")
    var startsAt: String? = null,

    @Transient val onboardingType: OnboardingType? = null
): CachedLongIdKey {

    /*************************************************************/
    /*  Public functions                                         */
    /*************************************************************/

    override val hashKey: String get() = "$id"

    /**
     * For test only!
     * */
    @Deprecated("use only for test")
    val assetFileName: String get() = when {
        // nextInt with from 1 and until 3 yields 1 or 2, so each name is picked about half the
        // time and two reads of this property can differ.
        Random.nextInt(from = 1, until = 3) == 1 -> "card1.png"
        else -> "card2.png"
    }

    // Only id is compared, so two instances with the same id but different titles, percentages or
    // flags are equal, even after a data class copy changes other fields.
    override fun equals(other: Any?): Boolean {
        if (other !is RspMarket) return false
        return this.id == other.id
    }

    // Matches equals by hashing only id, so sets and map keys treat markets with the same id as
    // one entry.
    override fun hashCode() = id.hashCode()

    /*************************************************************/
    /*  Result Accessor functions                                */
    /*************************************************************/

    val active: Boolean get() = _active ?: true

    // Only the "en" translation is consulted; with no translations map or no "en" key, the raw
    // title is returned.
    val title: String get() =
        translations?.get("en")?.let { it.title } ?: _title

    val conditionLeft: String get() =
        translations?.get("en")?.let { it.firstCondition } ?: _conditionLeft

    val conditionRight: String get() =
        translations?.get("en")?.let { it.secondCondition } ?: _conditionRight

    // Checks the statistic first, then the raw value, then 0f; for example, with a null statistic
    // and a raw value of 40f, this returns 40f.
    val percentLeft: Float get() = statistic?.percentLeft ?: _percentLeft ?: 0f

    val percentRight: Float get() = statistic?.percentRight ?: _percentRight ?: 0f

    val hasDeadline: Boolean get() = endTime != null

    val isTraining: Boolean get() = type == MarketType.TRAINING

    val isSurprise: Boolean get() = type == MarketType.BONUS

    val isPickSixMarket: Boolean get() = type == MarketType.P6

    // A missing show_percentage value means statistics are shown.
    val needShowStatistic: Boolean get() = showPrecentage ?: true

    // The match is exact and case-sensitive, so "classic", null or any other string gives UNKNOWN;
    // isTraining, isSurprise and isPickSixMarket all read this value.
    val type: MarketType get() = when {
        stringType == "CLASSIC" -> MarketType.CLASSIC
        stringType == "BONUS" -> MarketType.BONUS
        stringType == "HEAD_TO_HEAD" -> MarketType.HEAD_TO_HEAD
        stringType == "LIMITED_HEAD_TO_HEAD" -> MarketType.LIMITED_HEAD_TO_HEAD
        stringType == "PICK_6" -> MarketType.P6
        stringType == "TRAINING" -> MarketType.TRAINING
        else -> MarketType.UNKNOWN
    }

    // Unknown or missing actions are treated as published
    val action: MarketAction get() = when(stringAction) {
        "UNPUBLISHED" -> MarketAction.UNPUBLISHED
        "PUBLISHED" -> MarketAction.PUBLISHED
        "CANCELED" -> MarketAction.CANCELED
        else -> MarketAction.PUBLISHED
    }

    // team takes one of these three values and defaults to TEAM_BOTH when it is not passed.
    companion object TeamOption {
        val TEAM_A = 0
        val TEAM_B = 1
        val TEAM_BOTH = 2
    }
}
