/*
 * Pairs bet message text with an optional points string value.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

data class RspBetMessage(
    val message: String,
    val points: String?
)
