/*
 * Holds an optional list of cheers offers plus one optional special offer.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspGetCheersSaleResponseModel(
    val cheersSalesList: List<RspProductModel>?,
    val specialCheersSale: RspProductModel?
): RspBaseResponseModel()
