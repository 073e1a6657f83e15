/*
 * Response model carrying a single nullable success string from the server.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspSeasonHolderSendCodeResponseModel(
    var success: String? = null
) : RspBaseResponseModel()
