/*
 * Pairs a sound type string with a flag telling whether cheers were sent.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

data class RspSoundType(
    var sountType: String,
    var isCheersSent: Boolean
)
