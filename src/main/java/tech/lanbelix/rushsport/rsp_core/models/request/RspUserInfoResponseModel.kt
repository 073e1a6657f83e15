/*
 * Wraps the profile read from a response's user_profile key, as a subclass of
 * RspBaseResponseModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName
import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.RspUserInfoRequestModel

data class RspUserInfoResponseModel(
        @SerializedName("user_profile")
        val info: RspUserInfoRequestModel) : RspBaseResponseModel()
