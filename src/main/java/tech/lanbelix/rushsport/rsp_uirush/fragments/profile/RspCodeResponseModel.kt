/*
 * Pairs a nullable error text with a nullable success flag, both null by default.
 */
package tech.lanbelix.rushsport.rsp_uirush.fragments.profile

data class RspCodeResponseModel(
    var error: String? = null,
    var isCodeSuccess: Boolean? = null,
)
