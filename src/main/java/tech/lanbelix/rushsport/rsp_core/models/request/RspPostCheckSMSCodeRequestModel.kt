/*
 * Request body that sends an SMS code with optional user and team ids, plus device details that
 * are filled in by default.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import android.os.Build
import com.google.gson.annotations.SerializedName
import base.BaseRequestModel

/**
 * The Build defaults are read each time an instance is made, and device joins the manufacturer and
 * model with a space.
 */
data class RspPostCheckSMSCodeRequestModel(
    @SerializedName("code") val code: String,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("team_id") val teamId: Int?,
    @SerializedName("system_version") var systemVersion: String? = Build.VERSION.RELEASE,
    @SerializedName("platform") var platform: String? = "android",
    @SerializedName("app_version") var appVersion: String? = "1.3.5",
    @SerializedName("device") var device: String? = Build.MANUFACTURER + " " + Build.MODEL
) : BaseRequestModel()
