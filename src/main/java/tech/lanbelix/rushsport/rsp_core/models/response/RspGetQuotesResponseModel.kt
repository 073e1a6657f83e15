/*
 * Wraps the list of quotes returned by the server as a response.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspQuote

data class RspGetQuotesResponseModel(val quotes: List<RspQuote>) : RspBaseResponseModel()
