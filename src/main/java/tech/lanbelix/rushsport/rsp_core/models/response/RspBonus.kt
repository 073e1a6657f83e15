/*
 * Gson reads a bonus offer into this: ids, image, button styling, number, link and type, plus an
 * attached achievement and an invite flag.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName
import tech.lanbelix.rushsport.rsp_core.models.request.RspUserAchievement

/**
 * All parameters have defaults, so a no-argument constructor exists and an omitted isInviteBonus
 * stays false.
 */
data class RspBonus(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("team_id")
    val teamId: Int? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
    @SerializedName("button_text_color")
    val buttonTextColor: String? = null,
    @SerializedName("button_color")
    val buttonColor: String? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: String? = null,

    val userAchievement: RspUserAchievement? = null,
    val isInviteBonus: Boolean = false
)
