/*
 * Holds app configuration parsed from JSON with Gson. The configuration covers texts keyed by
 * language, sport and team ids, background and image strings, chat spam limits, purchase flags and
 * products, and the language list. The class body adds computed getters that read single text
 * fields out of the texts map. These getters keep no cached state, so each call looks the value up
 * again in the map.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Most property names differ from their JSON keys (for example "level_up_subscription_hand" maps
 * to subscriptionHand), so renames must keep the SerializedName strings. Every field is nullable.
 * All declared defaults are null except chatMaxMessagesPeriodSeconds (10) and appName (empty
 * string).
 */
data class RspAppMetaInfoResponse(
    @SerializedName("texts") val texts: HashMap<String, RspMetaTexts>? = null,
    @SerializedName("sport_id") val sportId: Int? = null,
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("you_in_position_bg") val uInPositionBg: String? = null,
    @SerializedName("congrats_bg") val congratsBg: String? = null,
    @SerializedName("approved_bg") val approvedBg: String? = null,
    @SerializedName("invite_bg") val inviteBg: String? = null,
    @SerializedName("invite_league_bg") val inviteLeagueBg: String? = null,
    @SerializedName("level_up_top_bg") val levelUpTopBg: String? = null,
    @SerializedName("level_up_bottom_bg") val levelUpBottomBg: String? = null,
    @SerializedName("level_up_subscription_bg") val levelUpSubscriptionBg: String? = null,
    @SerializedName("level_up_long_hand") val levelUpLongHand: String? = null,
    @SerializedName("level_up_price_hand") val levelUpPriceHand: String? = null,
    @SerializedName("level_up_offer_hand") val levelUpOfferHand: String? = null,
    @SerializedName("level_up_subscription_hand") val subscriptionHand: String? = null,
    @SerializedName("min_age") val minAge: Int? = null,
    @SerializedName("chat_spam_max_messages_count") val chatMaxMessages: Int? = null,
    @SerializedName("chat_spam_max_messages_period_seconds") val chatMaxMessagesPeriodSeconds: Int? = 10,
    @SerializedName("top_leaderboard_users_number") val topLeaderboardUsersNumber: Int? = null,
    @SerializedName("purchase_enabled") val purchaseEnabled: Boolean? = null,
    @SerializedName("purchase_reset_plays_enabled") val isResetPurchaseEnabled: Boolean? = null,
    @SerializedName("purchase_android") val purchasesProducts: RspPurchasesProducts? = null,
    @SerializedName("is_main_app") val isMainApp: Boolean? = null,
    @SerializedName("team_logo") val teamLogoImage: String? = null,
    @SerializedName("team_background_logo") val teamBgImage: String? = null,
    @SerializedName("registration_warning_text_color") val registrationWarningTextColor: String? = null,
    @SerializedName("app_name") val appName: String? = "",
    @SerializedName("additional_fields") val additionalFields: RspAdditionalFields? = null,
    @SerializedName("bets_to_show_winner_req_count") val betsToShowWinnerRequirements: Int? = null,
    @SerializedName("continue_showing_winner_req") val continueSowingWinnerRequirements: Int? = null,
    @SerializedName("languages") val languages: List<RspLanguage>? = null,
) : RspBaseResponseModel() {

    // Texts are always taken from the "en" entry
    val getStartedText get() = texts?.get("en")?.getStartedText
    // These getters never fall back to another language. If texts is null or has no "en" key, each
    // returns null even when other language entries hold the text.
    val registrationWarningText get() = texts?.get("en")?.registrationWarningText
    val levelUpText get() = texts?.get("en")?.levelUpText
    val levelUpSecondText get() = texts?.get("en")?.levelUpSecondText
    val levelUpValidSubscriptionText get() = texts?.get("en")?.levelUpValidSubscriptionText
    val minAgeError get() = texts?.get("en")?.minAgeError
    val chatSpamError get() = texts?.get("en")?.chatSpamError
    val shareText get() = texts?.get("en")?.shareText
    val prizesShareText get() = texts?.get("en")?.prizesShareText
    val sponsorText get() = texts?.get("en")?.sponsorText
    val confirmPopupSponsorText get() = texts?.get("en")?.confirmPopupSponsorText

    // The screen titles below follow the same "en" lookup and return null under the same
    // conditions.
    val feedTitle get() = texts?.get("en")?.feedTitle

    val betsTitle get() = texts?.get("en")?.betsTitle

    val leaderboardTitle get() = texts?.get("en")?.leaderboardTitle

}
