package com.torsano.data.storage

import java.util.UUID

/**
 * The current user's session: its id lives until the user changes (UserManager clears it).
 */
internal class UserServiceImpl(
    override val preferenceService: PreferenceService,
) : UserService {

    @Volatile
    private var sessionId: String? = null

    override fun getSessionId(): String = sessionId ?: synchronized(this) {
        sessionId ?: UUID.randomUUID().toString().also { sessionId = it }
    }

    fun clear() {
        sessionId = null
    }
}
