package com.torsano.data.storage

/**
 * The signed-in user.
 */
interface UserService {
    val preferenceService: PreferenceService

    /** Names the user to the server: the stored (hashed) user id, empty before a user is set. */
    suspend fun accessToken(): String = preferenceService.getUserInput()?.externalId ?: ""

    /** The current session's id, sent with the clip and search requests. */
    fun getSessionId(): String
}
