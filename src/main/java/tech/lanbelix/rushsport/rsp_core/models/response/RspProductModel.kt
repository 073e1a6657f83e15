/*
 * Maps one product entry from JSON using Gson key names; every field is optional and defaults to
 * null, except isSpecialOffer, which defaults to false.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, so keys
 * missing from the JSON can keep these defaults.
 */
data class RspProductModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("currency_symbol") val currencySymbol: String? = null,
    @SerializedName("currency_name") val currencyName: String? = null,
    @SerializedName("is_special_offer") val isSpecialOffer: Boolean = false,
    @SerializedName("discount") val discount: String? = null,
    @SerializedName("discount_value") val discountValue: Int? = null,
    @SerializedName("subscribed") val subscribed: Boolean? = null,
    @SerializedName("ended_at") val endedAt: Long? = null

)
