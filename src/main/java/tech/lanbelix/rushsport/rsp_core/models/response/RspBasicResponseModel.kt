/*
 * Generic status reply; without SerializedName, its JSON keys must match the property names
 * exactly.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspBasicResponseModel(
        val status: String? = null,
        val errorMessage: String? = null,
        val detail: String? = null) : RspBaseResponseModel()
