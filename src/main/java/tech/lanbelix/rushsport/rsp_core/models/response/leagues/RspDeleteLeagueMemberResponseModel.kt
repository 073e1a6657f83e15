/*
 * Carries a non-null string reply for a member deletion, extending the base response model.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspDeleteLeagueMemberResponseModel(
    val response: String
) : RspBaseResponseModel()
