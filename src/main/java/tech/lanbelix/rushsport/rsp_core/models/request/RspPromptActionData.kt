/*
 * Holds an optional team id plus a key/value string pair; key and value keep their field names as
 * JSON keys.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

data class RspPromptActionData(@SerializedName("team_id") val teamId: Int? = null,
                            val key: String? = null,
                            val value: String? = null
)
