/*
 * Carries a non-null string reply for leaving a league, extending the base response model.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspLeaveLeagueResponseModel(
        val response: String
) : RspBaseResponseModel()
