/*
 * Holds the single url string returned after an avatar upload.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspPostUploadAvatarResponseModel(
    val url: String
) : RspBaseResponseModel()
