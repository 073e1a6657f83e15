/*
 * Request body that identifies a member only by id, sent as member_id.
 */
package tech.lanbelix.rushsport.rsp_core.models.request.leagues

import com.google.gson.annotations.SerializedName

data class RspDeleteMemberRequestModel(

        @SerializedName("member_id")
        val memberId: Int
)
