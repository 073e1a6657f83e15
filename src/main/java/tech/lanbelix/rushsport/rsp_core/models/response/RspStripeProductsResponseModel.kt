/*
 * Gson-mapped Stripe product catalogue grouped by purchase kind, each entry null when the server
 * omits it.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RspStripeProductsResponseModel(
    @SerializedName("cheers")               val cheersProducts: ArrayList<RspProductModel>?     = null,
    @SerializedName("change_team")          val changeTeam: RspProductModel?                    = null,
    @SerializedName("reset_pack")           val resetPack: RspProductModel?                     = null,
    @SerializedName("subscription")         val subscription: RspProductModel?                  = null,
) : RspBaseResponseModel()
