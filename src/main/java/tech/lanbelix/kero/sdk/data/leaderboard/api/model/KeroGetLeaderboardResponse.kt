/*
 * Describes the leaderboard payload as kotlinx.serialization classes: one response holds prizes,
 * column titles, a description and three user lists, and each entry nests its user info and team
 * avatar.
 */
package tech.lanbelix.kero.sdk.data.leaderboard.api.model

import kotlinx.serialization.Serializable

/**
 * Property names are in snake case, so each one matches its JSON key without a SerialName
 * annotation. Nullable types mark the fields that the payload may send as null.
 */
@Serializable
internal class KeroGetLeaderboardResponse(
    val id: Int,
    val prizes: List<Prize>?,
    val column_names: ColumnNames,
    val top_users: List<User>?,
    val users: List<User>,
    val all_users: List<User>,
    val description: LbDescription?,
) {
    @Serializable
    internal class Prize(
        val id: Int,
        val title: String?,
        val description: String?,
        val description_link: String?,
        val image: String?,
    )

    @Serializable
    internal class LbDescription(
        val title: String?,
        val text: String?,
    )

    @Serializable
    internal class ColumnNames(
        val fist_column: String,
        val second_column: String,
        val third_column: String?,
    )

    @Serializable
    internal class TeamAvatar(
        val main_color: String,
        val secondary_color: String,
        val avatar_name: String,
        val avatar_name_color: String,
    )

    /**
     * Every stat except position is nullable, so an entry may carry any mix of balance, in-game,
     * won and time values.
     */
    @Serializable
    internal class User(
        val position: String,
        val balance: Int?,
        val in_game: Int?,
        val won: String?,
        val time_won: String?,
        val user: UserInfo,
    )

    @Serializable
    internal class UserInfo(
        val id: Int,
        val nickname: String,
        val team_avatar: TeamAvatar,
    )
}
