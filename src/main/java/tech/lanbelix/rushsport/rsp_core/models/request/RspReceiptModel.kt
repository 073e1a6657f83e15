/*
 * Holds in-app purchase receipt details: platform, purchase token, product id, order id and an
 * optional event id, built on BaseRequestModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import base.BaseRequestModel

data class RspReceiptModel(
    var platform: String,
    @SerializedName("purchase_token")
    var purchaseToken: String?,
    @SerializedName("product_id")
    var productId: String?,
    @SerializedName("order_id")
    var orderId: String?,
    @SerializedName("event_id")
    var eventId: Long? = null
): BaseRequestModel()
