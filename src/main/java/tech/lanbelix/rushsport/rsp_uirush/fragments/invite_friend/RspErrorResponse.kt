/*
 * Carries an error text parsed by Gson from either an "error" or a "message" JSON key.
 */
package tech.lanbelix.rushsport.rsp_uirush.fragments.invite_friend

import com.google.gson.annotations.SerializedName

data class RspErrorResponse(

    @SerializedName(
        value = "error",
        alternate = ["message"],
    )
    var error: String? = null
)
