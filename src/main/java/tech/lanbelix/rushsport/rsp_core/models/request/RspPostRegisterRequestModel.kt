/*
 * Request body for registering with a name, email and password, where the avatar is optional and
 * defaults to null.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName
import base.BaseRequestModel

data class RspPostRegisterRequestModel(
    @SerializedName("name") val userName: String,
    @SerializedName("email") val userEmail: String,
    @SerializedName("password") val userPassword: String,
    @SerializedName("avatar") val userAvatar: String? = null
) : BaseRequestModel()
