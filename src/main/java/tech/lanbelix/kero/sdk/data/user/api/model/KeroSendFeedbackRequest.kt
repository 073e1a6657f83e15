/*
 * Builds a feedback request body. The caller supplies the message and the team and event ids. The
 * platform tag, device maker and model, and OS release default to values read from the running
 * device. The build version defaults to a fixed string.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
class KeroSendFeedbackRequest(
    val message: String,
    val team_id: Int,
    val event_id: Int,
    val platform: String = "android",
    val user_device: String = "${Build.MANUFACTURER} ${Build.MODEL}",
    val system_version: String = Build.VERSION.RELEASE,
    val build_version: String = "2.0.3"
)
