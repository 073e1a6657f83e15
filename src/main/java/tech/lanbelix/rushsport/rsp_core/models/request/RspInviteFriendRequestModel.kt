/*
 * Request body for inviting a friend by phone number; with no SerializedName annotations, Gson
 * uses the property names as keys.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import base.BaseRequestModel

internal data class RspInviteFriendRequestModel(
    var phone: String?,
    var app: String? = null,
    var action: String? = null,
    var anyway: Boolean? = null
) : BaseRequestModel()
