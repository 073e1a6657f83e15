/*
 * Holds a report call's outcome as optional status and error strings from JSON.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspReportResponseModel(
    @SerializedName("status") val status: String? = null,
    @SerializedName("error") val error: String? = null
) : RspBaseResponseModel()
