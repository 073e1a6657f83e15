/*
 * Achievement data whose cache hash key is its id as text, "-1" by default.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import cache.CachedLongIdKey

data class RspAchievement(
    val description: String,
    val id: Long = -1
) : CachedLongIdKey {
    override fun getHashKey() = id.toString()
}
