/*
 * Request body describing the device and app, sent with snake_case keys through Gson; system
 * version and device default to android.os.Build values read at construction, while platform, app
 * and SDK versions default to fixed strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import android.os.Build

import com.google.gson.annotations.SerializedName

import base.BaseRequestModel

internal data class RspDeviceInfoRequestModel(
    @SerializedName("team_id") var teamId: Int? = null,
    @SerializedName("system_version") var systemVersion: String? = Build.VERSION.RELEASE,
    @SerializedName("platform") var platform: String? = "android",
    @SerializedName("app_version") var appVersion: String? = "1.0",
    @SerializedName("device") var device: String? = Build.MANUFACTURER + " " + Build.MODEL,
    @SerializedName("sdk_version") var sdkVersion: String = "1.5.7",
) : BaseRequestModel()
