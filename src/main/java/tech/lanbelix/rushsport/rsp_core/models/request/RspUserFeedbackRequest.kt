/*
 * Gson serializes this feedback payload under the snake_case keys given by each SerializedName.
 * Defaults are evaluated at every construction: team and event come from ChatConstants, and the
 * device fields come from android.os.Build.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import android.os.Build
import com.google.gson.annotations.SerializedName
import chat.ChatConstants
import base.BaseRequestModel

data class RspUserFeedbackRequest(
    @SerializedName("message")
            var message: String? = null,

    @SerializedName("team_id")
            var teamId: Int? = ChatConstants.defaultTeamId(),

    @SerializedName("event_id")
            var eventId: Long? = ChatConstants.defaultEventId(),

    @SerializedName("platform")
            var platform: String? = "android",

    @SerializedName("user_device")
            var device: String? = Build.MANUFACTURER + " " + Build.MODEL,

    @SerializedName("system_version")
            var systemVersion: String? = Build.VERSION.RELEASE,

    @SerializedName("build_version")
            var sdkVersion: String = "1.5.7"
) : BaseRequestModel()
