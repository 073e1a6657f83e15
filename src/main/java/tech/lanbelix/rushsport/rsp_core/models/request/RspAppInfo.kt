/*
 * Carries push and geolocation settings as a BaseRequestModel, which Gson serializes under
 * snake_case keys.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName
import tech.lanbelix.rushsport.RspMainActivity
import base.BaseRequestModel

data class RspAppInfo(
    @SerializedName("push_enabled")
    var pushEnabled: Boolean,
    @SerializedName("geolocation_enabled")
    var geoEnabled: Boolean,
    var app: String = RspMainActivity.getAppName()
) : BaseRequestModel()
