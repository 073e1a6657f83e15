/*
 * Wraps the list of prizes returned by the server as a response.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspPrize

data class RspGetPrizesResponseModel(val prizes: ArrayList<RspPrize>) : RspBaseResponseModel()
