/*
 * Holds an optional attachment id that Gson maps to the giphy_id key.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

data class RspAttachments(
    @SerializedName("giphy_id")
    val gifId: String?
)
