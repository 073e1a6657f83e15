package chat

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent

/**
 * The older generation's session: the signed-in user (kept by RspUserPrefs) and the current team
 * and event. The companion serves the current session's values.
 */
data class ChatConstants(
    val userId: String? = null,
    val token: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val topic: String? = null,
    val email: String? = null,
    val phone: String? = null,
) {
    fun currentTime(): Long? = System.currentTimeMillis()

    companion object {
        val defaultValue = ChatConstants()
        var instance: ChatConstants = defaultValue
        var currentTeamId: Int? = null
        var event: RspEvent? = null

        fun userId(): String? = instance.userId
        fun userToken(): String? = instance.token
        fun userName(): String? = instance.name
        fun userAvatar(): String? = instance.avatar
        fun userTopic(): String? = instance.topic
        fun userEmail(): String? = instance.email
        fun userPhone(): String? = instance.phone
        fun defaultTeamId(): Int? = currentTeamId
        fun defaultEventId(): Long? = event?.id
    }
}
