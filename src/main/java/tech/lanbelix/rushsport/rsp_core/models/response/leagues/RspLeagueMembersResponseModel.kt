/*
 * Wraps a non-null list of league members, extending the shared base response model.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspLeagueMembersResponseModel(
    val members: List<RspLeagueMember>
) : RspBaseResponseModel()
