package com.vallavel.alliance.sdks.ticketmaster2.helpers

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TMHelper {
    /**
     * The sources for which the session holds a token, with the token.
     */
    suspend fun validateAuthToken(authentication: TMAuthentication): Map<AuthSource, String> =
        withContext(Dispatchers.IO) {
            AuthSource.values().mapNotNull { source -> authentication.getToken(source)?.let { source to it } }.toMap()
        }
}
