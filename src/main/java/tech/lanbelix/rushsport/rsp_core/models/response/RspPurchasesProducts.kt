/*
 * Holds one string per purchase option, four cheer amounts and a play reset, each read from its
 * snake_case JSON key.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so missing keys stay null.
 */
data class RspPurchasesProducts(
    @SerializedName("purchase_100_cheers") val purchase100Cheers: String? = null,
    @SerializedName("purchase_500_cheers") val purchase500Cheers: String? = null,
    @SerializedName("purchase_1000_cheers") val purchase1000Cheers: String? = null,
    @SerializedName("purchase_10000_cheers") val purchase10000Cheers: String? = null,
    @SerializedName("purchase_reset_plays") val purchaseResetPlays: String? = null,
)
