/*
 * Response holding a single nullable link returned for a Stripe purchase.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspStripePurchaseResponseModel(
    val link : String? = null

): RspBaseResponseModel()
