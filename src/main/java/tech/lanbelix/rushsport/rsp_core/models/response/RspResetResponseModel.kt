/*
 * Holds the reset_play_count value, which is nullable but has no default value.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspResetResponseModel(
    @SerializedName("reset_play_count") val resetPlayCount: Int?,
) : RspBaseResponseModel()
