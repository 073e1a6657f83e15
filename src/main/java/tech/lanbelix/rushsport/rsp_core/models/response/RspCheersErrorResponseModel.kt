/*
 * Holds the balance value carried by a cheers error reply.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspCheersErrorResponseModel(
    val balance: Int? = null
)
