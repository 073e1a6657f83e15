/*
 * Holds a team's profile as read by Gson: snake_case JSON keys such as "club_name" and
 * "fans_count" map to camelCase properties, and the rest match by name.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves its property null.
 */
data class RspTeamDetailed(
    val active: Boolean?,
    val avatar: String?,
    @SerializedName("avatar_name")
    val avatarName: String?,
    @SerializedName("avatar_name_color")
    val avatarNameColor: String?,
    @SerializedName("club_name")
    val clubName: String?,
    val description: String?,
    @SerializedName("fans_count")
    val fansCount: Int?,
    val hex: String?,
    val id: Int?,
    val image: String?,
    @SerializedName("kind_of_sport")
    val kindOfSport: Int?,
    @SerializedName("main_color")
    val mainColor: String?,
    val name: String?,
    val rgb: String?,
    @SerializedName("secondary_color")
    val secondaryColor: String?,
    @SerializedName("short_name")
    val shortName: String?
)
