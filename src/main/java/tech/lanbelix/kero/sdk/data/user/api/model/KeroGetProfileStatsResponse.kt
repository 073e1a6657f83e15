/*
 * Models a profile stats reply for kotlinx.serialization: counters, nickname, avatar and a nested
 * team avatar.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetProfileStatsResponse(
    val games_counter: Int,
    val wins_counter: Int,
    val badges_counter: Int,
    val points_counter: Int,
    val cheers_counter: Int,
    val nickname: String,
    val avatar: String,
    val team_avatar: TeamAvatar,
) {

    @Serializable
    internal class TeamAvatar(
        val main_color: String,
        val secondary_color: String,
        val avatar_name: String,
        val avatar_name_color: String,
    )
}
