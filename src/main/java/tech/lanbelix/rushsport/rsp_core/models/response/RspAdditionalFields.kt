/*
 * Groups the optional extra-field settings for email, date of birth and promo notifications; a
 * field stays null when its key is missing.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspAdditionalFields(
        @SerializedName("email")
        val email: RspAdditionalField? = null,
        @SerializedName("dob")
        val dob: RspAdditionalField? = null,
        @SerializedName("enable_promo_notifications")
        val enablePromo: RspAdditionalField? = null
        )
