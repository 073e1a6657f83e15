/*
 * Wraps an optional string response in an RspBaseResponseModel subtype; it is null when absent.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspAppInfoResponse(
    val response: String? = null
) : RspBaseResponseModel()
