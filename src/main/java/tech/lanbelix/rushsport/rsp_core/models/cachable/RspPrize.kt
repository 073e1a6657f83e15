/*
 * Prize record read from JSON by Gson, with JSON keys set by SerializedName; as a CachedLongIdKey
 * it is keyed by its numeric id.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import com.google.gson.annotations.SerializedName

import cache.CachedLongIdKey

data class RspPrize(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("description_link") val descriptionLink: String? = null,
    @SerializedName("image") val image: String = "",
    @SerializedName("min_count_of_people") val peopleNeededCount: Int? = null,
    @SerializedName("current_count_of_people") val peopleCurrentCount: Int? = null,
) : CachedLongIdKey {
    /**
     * The key is the decimal id, so prize 42 is stored under "42".
     */
    override fun getHashKey(): String {
        return id.toString()
    }
}
