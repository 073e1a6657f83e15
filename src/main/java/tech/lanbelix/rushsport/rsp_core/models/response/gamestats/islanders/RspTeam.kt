/*
 * Describes a team with nullable strings bound by Gson, mapping the JSON key short_name onto
 * shortName; the other keys match their field names.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import com.google.gson.annotations.SerializedName

data class RspTeam(
    @SerializedName("description") val description: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("short_name") val shortName: String?,
    @SerializedName("hex") val hex: String?
)
