/*
 * Holds one commentary line of a match, with minute, extra minute, goal and importance flags, and
 * converts it into a timeline entry.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameTimelineModel

data class RspComment(
    val comment: String,
    val extra_minute: Int,
    val fixture_id: Int,
    val goal: Boolean,
    val important: Boolean,
    val minute: Int,
    val order: Int
) {
    /**
     * Only the minute, as text, and the comment are kept; extra_minute is dropped, so minute 90
     * with extra_minute 3 shows as "90".
     */
    fun toTimeline(): RspGameTimelineModel = RspGameTimelineModel(
        minute.toString(),
        comment
    )
}
