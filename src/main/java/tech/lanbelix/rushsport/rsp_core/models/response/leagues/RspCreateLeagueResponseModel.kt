/*
 * Holds the single league returned after creation, extending the shared base response model.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel

data class RspCreateLeagueResponseModel(
        val league: RspLeague
) : RspBaseResponseModel()
