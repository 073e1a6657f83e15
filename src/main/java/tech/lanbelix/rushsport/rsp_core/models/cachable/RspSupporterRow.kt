/*
 * Supporter leaderboard row read from JSON by Gson, carrying position, user, amount sent and
 * optional profile stats, and keyed in the cache by user id.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import profile.ProfileStats

import com.google.gson.annotations.SerializedName

import cache.CachedLongIdKey

data class RspSupporterRow(
    @SerializedName("position") val position: Int? = 1,
    @SerializedName("user_id")  val userId:   String? = "",
    @SerializedName("user_name") val userName: String? = "",
    @SerializedName("avatar")   val avatar:   String? = null,
    @SerializedName("sended") val sended: Long? = 0L,
    @SerializedName("profile_stats") val profileStats: ProfileStats? = null,
) : CachedLongIdKey {
    /**
     * A null userId becomes the string "null", so all such rows share one key.
     */
    override fun getHashKey(): String {
        return userId.toString()
    }
}
