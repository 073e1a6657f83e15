/*
 * Leaderboard entry that Gson fills through the SerializedName keys, then formatted for display.
 * The shown points come from whichever fields are present: entries, then won, then balance with
 * in-game amount, then correct answers over questions. The accessibility text chooses its string
 * resource by a separate order of checks. The cache key comes from the profile's user id.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import android.text.Html
import android.text.Spanned

import profile.ProfileStats

import com.google.gson.annotations.SerializedName

import f0.getString

import shared.CachedLongIdKey

import tech.lanbelix.rushsport.R

data class RspLeaderboardRow(
        @SerializedName("sort") var position: Int? = 0,
        @SerializedName("position") var positionStr: String? = null,
        @SerializedName("balance") var available: Int? = null,
        @SerializedName("in_game") val inPlay: Int? = null,
        @SerializedName("wins") var wins: Int,
        @SerializedName("entries") val entries: Int? = null,
        @SerializedName("answers") val answers: Int? = null,
        @SerializedName("correct_answers") val correctAnswers: Int? = null,
        @SerializedName("questions") val questions: Int? = null,
        @SerializedName("user") val profile: ProfileStats? = null,
        @SerializedName("time_won") var timeWon: String? = null,
        @SerializedName("won") var won: String? = null,
        val joined: Boolean? = true,
        val phone: String? = "") : CachedLongIdKey {

    /**
     * Requires answers to be non-null even though only correctAnswers and questions are printed; 4
     * correct of 6 gives "4/6".
     */
    private val answersCorrectQuestions
        get() = if (answers != null && correctAnswers != null && questions != null) "%d/%d".format(correctAnswers, questions) else null

    /**
     * The first non-null value wins: entries 3 gives "3" even when a balance is set, and with
     * nothing set the result is empty.
     */
    val points
        get() = entries?.toString() ?: won ?: availableInPlay ?: answersCorrectQuestions ?: ""

    private val availableInPlay
        get() = if (available != null && inPlay != null) "%d (%d)".format(available, inPlay) else null

    val accessibilityText
        get() = if (available != null && inPlay != null) R.string.rsp_accessibility_lb_normal_item.getString(profile?.displayName(), positionStr, available, inPlay)
        else if (correctAnswers != null) R.string.rsp_accessibility_lb_pick6_item.getString(profile?.displayName(), positionStr, correctAnswers)
        else if (entries != null) R.string.rsp_accessibility_lb_season_item.getString(profile?.displayName(), positionStr, entries)
        else ""


    val pointsHtml: Spanned
        @Suppress("DEPRECATION")
        get() {
            // Braces become bold tags, so available 120 and in-play 30 yield <b>120</b> (30);
            // missing values show as 0.
            val str = "{%d} (%d)".format(available ?: 0, inPlay ?: 0)
                    .replace("{", "<b>")
                    .replace("}", "</b>")
            return Html.fromHtml(str)
        }

    /**
     * A null profile gives the key "null", so all such rows share one key.
     */
    override val hashKey: String
        get() = "${profile?.userId}"
}
