/*
 * Login request body that Gson sends with the keys email and password.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName
import base.BaseRequestModel

data class RspPostLoginRequestModel(
    @SerializedName("email") val userEmail: String,
    @SerializedName("password") val userPassword: String
) : BaseRequestModel()
