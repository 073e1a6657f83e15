/*
 * Holds an event cached under its numeric id, with two teams, scheduling fields and per-feature
 * throttling values. The secondary constructor builds it from flat team names and images. Derived
 * properties compute the time left from the datetime string, the started flag from the seconds
 * timestamp, and team access that is hidden for multi-team events.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import f0.toDateTime
import java.text.SimpleDateFormat
import java.util.TimeZone
import shared.CachedLongIdKey
import tech.lanbelix.rushsport.rsp_core.models.response.RspLeaderboardTopic
import tech.lanbelix.rushsport.rsp_core.models.response.RspTopic

/**
 * Kotlin evaluates defaults in order, so datetime's default is computed from the timestamp passed
 * in, unless an explicit datetime is given.
 */
data class RspEvent(
    val id: Long = 0,
    val active: Boolean = false,
    val name: String = "",

    val team_a: RspTeam,
    val team_b: RspTeam,
    val created: Long? = null,
    val timestamp: Long? = null,
    val date: String = "",
    val time: String = "",
    val datetime: String? = timestamp.toDateTime(),
    val minRate: Int = 10,
    val shortName: String? = "",
    val marketTopic: String? = null,
    val chatTopic: String? = null,
    val showBonuses: Boolean = false,
    val translationId: String? = null,
    val translationURL: String? = null,
    val topics: List<RspTopic>? = null,
    val leaderboardTopics: List<RspLeaderboardTopic>? = null,
    val hasStats: Boolean? = false,
    val isMultiteamEvent: Boolean = false,
    val throttlingEvent: Int = 1,
    val throttlingPrizes: Int = 1,
    val throttlingStickers: Int = 1,
    val throttlingChat: Int = 1,
    val throttlingMarkets: Int = 1,
    val throttlingBets: Int = 1,
    val throttlingLeaderboards: Int = 1,
    val throttlingLeaderboard: Int = 1,
    val throttlingGetBonuses: Int = 1,
    val throttlingGetInvites: Int = 1
): CachedLongIdKey {

    /**
     * Teams get fixed ids 1 and 2, and created and timestamp are null, so isGameStarted is false
     * and datetime's default is computed from a null timestamp.
     */
    constructor(
        id: Long,
        active: Boolean,
        name: String,
        team_a_name: String,
        team_b_name: String,
        team_a_image: String,
        team_b_image: String,
        date: String,
        time: String,
        isMultiteamEvent: Boolean
    ) : this(
        id,
        active,
        name,
        RspTeam(1, team_a_name, team_a_image),
        RspTeam(2, team_b_name, team_b_image),
        null,
        null,
        date,
        time,
        marketTopic = null,
        chatTopic = null,
        showBonuses = false,
        translationId = null,
        translationURL = null,
        topics = null,
        leaderboardTopics = null,
        isMultiteamEvent = isMultiteamEvent
    )

    /**
     * The cache key is the decimal id, so id 42 gives "42", and events left at the default id all
     * share "0".
     */
    override val hashKey: String
        get() = id.toString()

    // Milliseconds left until the UTC start time given by datetime
    val countdown: Long
        get() {
            // A new formatter on each read keeps the shared object from being used across threads,
            // since SimpleDateFormat keeps parse state.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // The result turns negative once the start time has passed.
            return simpleDateFormat.parse(datetime).time - System.currentTimeMillis()
        }

    // timestamp is in seconds
    // Multiplying by 1000 converts to milliseconds for the clock comparison. The exact start
    // instant counts as started.
    val isGameStarted: Boolean
        get() = timestamp != null && timestamp!! * 1000 <= System.currentTimeMillis()

    /**
     * For multi-team events this yields null even though team_a still holds the constructed team,
     * so callers must handle a missing team.
     */
    val teamA: RspTeam?
        get() = if (isMultiteamEvent) null else team_a

    val teamB: RspTeam?
        get() = if (isMultiteamEvent) null else team_b

}
