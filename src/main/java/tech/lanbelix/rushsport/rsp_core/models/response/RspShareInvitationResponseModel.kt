/*
 * Gson-mapped share invitation response whose fields are all nullable strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspShareInvitationResponseModel (
	@SerializedName("message") var message: String? = null,
	@SerializedName("template") var template: String? = null,
	@SerializedName("link") var link: String? = null,
	@SerializedName("name") var name: String? = null,
	var default: String? = null
): RspBaseResponseModel()
