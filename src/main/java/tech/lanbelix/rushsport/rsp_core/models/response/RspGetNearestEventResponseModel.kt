/*
 * Converts an RspEvent into a response model that Gson can serialize, and rebuilds an RspEvent
 * from it with getEvent. The constructor copies each event field into a nullable property, turning
 * id, created and minRate into strings. getEvent parses those strings back and puts a default in
 * place of any missing value. showBonuses and throttling are never set by the constructor, so they
 * stay false and null unless Gson fills them from JSON.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import utils.formatTimestamp

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspTeam

class RspGetNearestEventResponseModel(_event: RspEvent) : RspBaseResponseModel() {
    @SerializedName("show_bonuses")
    var showBonuses: Boolean = false
        /**
         * No code in this class assigns it, so a value other than false can only come from Gson
         * writing the field while parsing.
         */
        private set

    @SerializedName("throttling")
    var throttling: RspThrottlingResponse? = null
        /**
         * Same as showBonuses: this stays null unless Gson reads a "throttling" block from JSON.
         */
        private set

    @SerializedName("id")
    val id: String?
    @SerializedName("active")
    val active: Boolean?
    @SerializedName("name")
    val name: String?
    @SerializedName("is_multiteam_event")
    val isMultiteamEvent: Boolean?
    @SerializedName("team_a")
    val teamA: RspTeam?
    @SerializedName("team_b")
    val teamB: RspTeam?

    @SerializedName("created")
    val created: String?

    @SerializedName("timestamp")
    val timestamp: Long?

    @SerializedName("date")
    val date: String?

    @SerializedName("time")
    val time: String?

    @SerializedName("datetime")
    val datetime: String?

    @SerializedName("min_rate")
    val minRate: String?
    @SerializedName("short_name")
    val shortName: String?
    @SerializedName("topic_v2")
    val marketTopic: String?
    @SerializedName("chat_topic")
    val chatTopic: String?
    @SerializedName("translation_id")
    val translationId: String?
    @SerializedName("translation_url")
    val translationURL: String?
    @SerializedName("leaderboards")
    val leaderboardTopics: List<RspLeaderboardTopic>?

    @SerializedName("show_statistic")
    val hasStats: Boolean?

    init {
        // The id is sent as text, and getEvent parses it back with toLongOrNull, so 42 becomes
        // "42" and then 42L. Text that is not a number gives 0L.
        id = _event.id.toString()
        active = _event.active
        name = _event.name
        isMultiteamEvent = _event.isMultiteamEvent
        teamA = _event.team_a
        teamB = _event.team_b
        // A null created becomes the text "null", which getEvent parses back to null through
        // toLongOrNull.
        created = _event.created.toString()
        timestamp = _event.timestamp
        date = _event.date
        time = _event.time
        datetime = _event.datetime
        // getEvent reads this with toIntOrNull, so "25" comes back as 25, while missing or
        // non-numeric text such as "abc" comes back as 10.
        minRate = _event.minRate.toString()
        shortName = _event.shortName
        marketTopic = _event.marketTopic
        chatTopic = _event.chatTopic
        translationId = _event.translationId
        translationURL = _event.translationURL
        leaderboardTopics = _event.leaderboardTopics
        hasStats = _event.hasStats
    }

    /**
     * datetime is recomputed from timestamp, not taken from the datetime field. A missing
     * throttling block gives 1 for every throttling value.
     */
    fun getEvent(): RspEvent = RspEvent(
        id = id?.toLongOrNull() ?: 0L,
        active = active ?: false,
        name = name ?: "",
        isMultiteamEvent = isMultiteamEvent ?: false,
        team_a = teamA ?: RspTeam(0),
        team_b = teamB ?: RspTeam(0),
        created = created?.toLongOrNull(),
        timestamp = timestamp,
        date = date ?: "",
        time = time ?: "",
        datetime = formatTimestamp(timestamp = timestamp),
        minRate = minRate?.toIntOrNull() ?: 10,
        shortName = shortName ?: "",
        marketTopic = marketTopic,
        chatTopic = chatTopic,
        showBonuses = showBonuses,
        translationId = translationId,
        translationURL = translationURL,
        leaderboardTopics = leaderboardTopics,
        hasStats = hasStats ?: false,
        throttlingEvent = throttling?.throttlingEvent ?: 1,
        throttlingPrizes = throttling?.throttlingPrizes ?: 1,
        throttlingStickers = throttling?.throttlingStickers ?: 1,
        throttlingChat = throttling?.throttlingChat ?: 1,
        throttlingMarkets = throttling?.throttlingMarkets ?: 1,
        throttlingBets = throttling?.throttlingBets ?: 1,
        throttlingLeaderboards = throttling?.throttlingLeaderboards ?: 1,
        throttlingLeaderboard = throttling?.throttlingLeaderboard ?: 1,
        throttlingGetBonuses = throttling?.throttlingGetBonuses ?: 1,
        throttlingGetInvites = throttling?.throttlingGetInvites ?: 1,
    )
}
