/*
 * Generic error payload with a text message and a numeric code.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * message reads the "error" or "message" key, and code reads "error_code".
 */
data class RspErrorResponseModel(
    @SerializedName(value = "error", alternate = ["message"])
    var message: String? = null,
    @SerializedName("error_code")
    var code: Int? = null
)
