/*
 * Sends one error log in two chained requests on the given executor. The first posts a password
 * grant with the client id and secret to the auth server. Its callback reads the token and posts
 * the log's JSON with that token as bearer.
 */
package com.vallenix.sdk.network.httpclient

import com.vallenix.sdk.config.AceBridgeConfig
import com.vallenix.sdk.network.model.AceToken
import java.util.concurrent.ExecutorService
import kotlinx.serialization.decodeFromString

internal class LogErrorRequest(
    private val config: AceBridgeConfig,
    private val errorLog: ErrorLog
) {

    /**
     * Returns at once. A failed token request, an unreadable token or a failed post ends quietly,
     * and the caller is never told.
     */
    fun send(service: ExecutorService) {
        try {
            config.getAuthUrl("/auth/realms/spectre/protocol/openid-connect/token").apply {
                HttpRequest(
                    this.toString(),
                    Method.POST,
                    mapOf(
                        Pair("accept", "application/json"),
                        Pair("content-type", "application/x-www-form-urlencoded; charset=utf-8")
                    ),
                    mapOf(
                        Pair("username", ""),
                        Pair("password", ""),
                        Pair("grant_type", "password"),
                        Pair("client_id", config.getClientId()),
                        Pair("client_secret", config.getClientSecret())
                    ),
                    executorService = service
                ).response { response ->
                    var token: AceToken? = null
                    try {
                        val body = response.body
                        if (body != null && response.success) {
                            // The token is read only from a 2xx body. Decoding errors are stored
                            // on the response instead of thrown.
                            token = HttpRequest.json.decodeFromString<AceToken>(body)
                        }
                    } catch (e: Exception) {
                        response.exception = e
                    }
                    // Without an access token, the log is never posted.
                    val accessToken = token?.accessToken ?: return@response
                    config.getApiUrl("/event-log/logger").apply {
                        // The reply to the log post is ignored.
                        HttpRequest(
                            this.toString(),
                            Method.POST,
                            mapOf(
                                Pair("accept", "application/json"),
                                Pair("content-type", "application/json"),
                                Pair("authorization", "Bearer $accessToken")
                            ),
                            body = errorLog.toJson().toString(),
                            executorService = service
                        ).response { _ -> }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
