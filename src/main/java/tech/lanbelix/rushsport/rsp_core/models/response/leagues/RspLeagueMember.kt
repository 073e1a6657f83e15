/*
 * Describes one league member: joined has a Kotlin default of false, other fields are nullable,
 * and member_id maps to memberId.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.leagues

import com.google.gson.annotations.SerializedName

data class RspLeagueMember(
        val joined: Boolean = false,
        val nickname: String?,
        val phone: String?,
        @SerializedName("member_id")
        val memberId: Int?,
        val avatar: String?
)
