package chat

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent

/**
 * The older generation's session: the signed-in user (kept by RspUserPrefs) and the current team
 * and event. The companion serves the current session's values; they are held outside this class
 * because RspJsonManager writes a class's static fields too.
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
        val defaultValue: ChatConstants get() = Session.defaultValue
        var instance: ChatConstants
            get() = Session.instance
            set(value) { Session.instance = value }
        var currentTeamId: Int?
            get() = Session.currentTeamId
            set(value) { Session.currentTeamId = value }
        var event: RspEvent?
            get() = Session.event
            set(value) { Session.event = value }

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

private object Session {
    val defaultValue = ChatConstants()
    var instance = defaultValue
    var currentTeamId: Int? = null
    var event: RspEvent? = null
}
