package profile

import com.google.gson.annotations.SerializedName

/**
 * A player's public profile as the leaderboards and chat send it.
 */
data class ProfileStats(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
) {
    fun displayName(): String? = nickname
}
