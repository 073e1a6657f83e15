/*
 * Message payload: sport_id is renamed by its annotation, while text keeps its property name as
 * the key.
 */
package tech.lanbelix.rushsport.rsp_core.models.request.leagues

import com.google.gson.annotations.SerializedName

data class RspSendMessageRequestModel(
        @SerializedName("sport_id")
        val sportId: Int,

        val text: String?
)
