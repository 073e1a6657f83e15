/*
 * Gson model holding server-supplied display strings such as section titles, warnings, error
 * messages and share texts, each read from the JSON key in its SerializedName annotation.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a payload lacking any key still maps and
 * callers must null-check each text; renaming a Kotlin property keeps its key, but editing an
 * annotation string changes which key is read.
 */
data class RspMetaTexts(
    @SerializedName("registration_warning_text")
    val registrationWarningText: String? = null,
    @SerializedName("level_up_valid_subscription_text")
    val levelUpValidSubscriptionText: String? = null,
    @SerializedName("level_up_text")
    val levelUpText: String? = null,
    @SerializedName("level_up_second_text")
    val levelUpSecondText: String? = null,
    @SerializedName("min_age_error")
    val minAgeError: String? = null,
    @SerializedName("chat_spam_error")
    val chatSpamError: String? = null,
    @SerializedName("bets_title_text")
    val betsTitle: String? = null,
    @SerializedName("feed_title_text")
    val feedTitle: String? = null,
    @SerializedName("leaderboard_title_text")
    val leaderboardTitle: String? = null,
    @SerializedName("share_text")
    val shareText: String? = null,
    @SerializedName("prizes_share_text")
    val prizesShareText: String? = null,
    @SerializedName("sponsor_text")
    val sponsorText: String? = null,
    @SerializedName("get_started_text")
    val getStartedText: String? = null,
    @SerializedName("confirm_popup_sponsor_text")
    val confirmPopupSponsorText: String? = null
)
