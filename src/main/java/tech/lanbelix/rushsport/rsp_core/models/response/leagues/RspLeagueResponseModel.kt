/*
 * Wraps a non-null list of leagues, extending the shared base response model.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspLeagueResponseModel(
        val leagues: List<RspLeague>
) : RspBaseResponseModel()
