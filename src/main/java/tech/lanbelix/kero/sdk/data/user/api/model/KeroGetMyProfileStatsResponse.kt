/*
 * Describes the profile statistics payload for kotlinx.serialization, whose property names must
 * equal the JSON keys, with a nested team avatar object.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetMyProfileStatsResponse(
    val games_counter: Int,
    val wins_counter: Int,
    val badges_counter: Int,
    val points_counter: Int,
    val cheers_counter: Int,
    val nickname: String,
    val avatar: String,
    val team_avatar: TeamAvatar
) {
    /**
     * As in the outer class, no field has a default, so a missing key fails decoding.
     */
    @Serializable
    internal class TeamAvatar(
        val main_color: String,
        val secondary_color: String,
        val avatar_name: String,
        val avatar_name_color: String
    )
}
