/*
 * Holds one league; Gson fills isAdmin from the JSON key is_admin, and every field is nullable.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import com.google.gson.annotations.SerializedName

data class RspLeague(
    val id: Int?,
    val title: String?,
    val topic: String?,
    @SerializedName("is_admin")
    val isAdmin: Boolean?
)
