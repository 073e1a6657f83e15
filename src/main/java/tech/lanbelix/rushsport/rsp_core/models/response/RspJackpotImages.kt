/*
 * Gson reads the JSON slot object into a string map, or null.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class RspJackpotImages(
    @SerializedName("slot")
    val slot: HashMap<String, String>? = null,
)
