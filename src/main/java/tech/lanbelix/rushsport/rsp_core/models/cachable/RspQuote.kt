/*
 * Quote record with all-nullable fields; alignCenter defaults to true.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

data class RspQuote(
    val avatar: String?,
    val text: String?,
    val author: String?,
    val color: String?,
    val alignCenter: Boolean? = true
)
