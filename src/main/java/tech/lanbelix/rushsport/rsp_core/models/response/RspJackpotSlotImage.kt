/*
 * One slot image: JSON image_name is stored in key, beside order.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspJackpotSlotImage(
    @SerializedName("order")
    val order: Int? = null,

    @SerializedName("image_name")
    val key: String? = null,
)
