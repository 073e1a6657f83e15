/*
 * Reads and writes a user's privacy-consent flag, which is kept as a boolean custom field on a
 * remote user record. Both privacy calls first trade the stored email for an access token with a
 * form POST to the auth server. They then GET the current user, and the update path also PUTs the
 * user back with the field replaced or appended. Each step is a nested response callback, so the
 * order is always token, then user, then update. Every outcome after the email check reaches the
 * caller as a Result<Boolean>, posted to the main looper through the small Runnable classes at the
 * bottom.
 */
package com.vallenix.sdk

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.vallenix.sdk.config.AceBridgeConfig
import com.vallenix.sdk.exception.AceSDKException
import com.vallenix.sdk.network.httpclient.HttpRequest
import com.vallenix.sdk.network.httpclient.Method
import com.vallenix.sdk.network.model.AceCustomField
import com.vallenix.sdk.network.model.AceToken
import com.vallenix.sdk.network.model.AceUser
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The email can be supplied here or later through setEmail, and the privacy calls fail until it
 * holds a non-blank value. By default each instance gets its own cached thread pool, which is
 * passed to every request, and an async handler on the main looper, which delivers every posted
 * result.
 */
internal class AceBridgeNetwork @JvmOverloads constructor(
    private var email: String? = null,
    private val config: AceBridgeConfig,
    private val executorService: ExecutorService = Executors.newCachedThreadPool(),
    private val mainThreadHandler: Handler = HandlerCompat.createAsync(Looper.getMainLooper()),
) : IAceBridge {
    /**
     * Name of the custom field that holds the consent flag; it is used both to find the field when
     * reading and to name it when writing.
     */
    private val oneTrustKey = "onetrustsetting"

    @Throws(AceSDKException::class)
    override fun setEmail(email: String) {
        // A blank value such as "  " throws and leaves the previous email unchanged, so an earlier
        // valid email stays in use.
        this.email = if (email.isNotBlank()) email else throw AceSDKException("Email is empty")
    }

    override fun getVersion(): String {
        // Returns a fixed string that is written into the code, not read from config.
        return "0.2.2"
    }

    override fun getPrivacyData(completion: (Result<Boolean>) -> Unit) {
        // Copied to a local so the blank check and the token request use the same value even if
        // setEmail changes the field during the call.
        val userEmail = email
        try {
            if (userEmail.isNullOrBlank()) {
                // This failure is delivered at once on the caller's thread, not posted through the
                // handler like every later outcome.
                completion(Result.failure(AceSDKException("Email is null or empty")))
                return
            }
            // Stage one gets the token; everything that follows runs inside this response
            // callback.
            authRequest(executorService, userEmail).response { response ->
                try {
                    val body = response.body
                    if (body != null && response.success) {
                        // Malformed JSON makes decodeFromString throw, and the catch below reports
                        // that as a token failure.
                        val userToken = HttpRequest.json.decodeFromString<AceToken>(body)
                        if (response.success && userToken?.accessToken != null) {
                            val accessToken = userToken.accessToken
                            val userRequest = userRequest(accessToken, executorService)
                            // Stage two fetches the current user with the token as a bearer
                            // credential.
                            userRequest.response { userResponse ->
                                try {
                                    val userBody = userResponse.body
                                    val user =
                                        if (userBody != null && userResponse.success) {
                                            HttpRequest.json.decodeFromString<AceUser>(userBody)
                                        } else {
                                            null
                                        }
                                    if (userResponse.success && user != null) {
                                        // The consent flag is stored as a boolean custom field on the user.
                                        val isOneTrustSelected =
                                            user.customFields
                                                .firstOrNull { it.name == oneTrustKey }
                                                ?.value
                                                ?.jsonPrimitive
                                                ?.booleanOrNull == true
                                        // A present field with JSON true gives success(true). A
                                        // missing field, a JSON null, or a non-boolean primitive
                                        // such as "yes" leaves booleanOrNull null, which gives
                                        // success(false), not a failure. An object or array value
                                        // makes jsonPrimitive throw, which goes to the catch
                                        // below.
                                        mainThreadHandler.post(PrivacySuccessRunnable(completion, isOneTrustSelected))
                                    } else {
                                        // Reached on an unsuccessful user response or an empty
                                        // body; the HTTP code and the response's own exception go
                                        // into the error.
                                        val ex =
                                            AceSDKException(
                                                "User response failed. Http code: ${userResponse.responseCode}",
                                                userResponse.exception,
                                                userResponse,
                                            )
                                        mainThreadHandler.post(PrivacyErrorRunnable(completion, ex))
                                    }
                                } catch (e: Exception) {
                                    // Stores the cause of the caught exception, not the exception
                                    // itself, on the response before wrapping it.
                                    userResponse.exception = e.cause
                                    val ex =
                                        AceSDKException(
                                            "User response failed. Http code: ${userResponse.responseCode}",
                                            userResponse.exception,
                                            userResponse,
                                        )
                                    mainThreadHandler.post(PrivacyErrorRunnable(completion, ex))
                                }
                            }
                        } else {
                            // The token JSON parsed but carried no access token, so the user
                            // request is never made.
                            val ex =
                                AceSDKException(
                                    "User token response failed. Http code: ${response.responseCode}",
                                    response.exception,
                                    response,
                                )
                            mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                        }
                    } else {
                        response.success
                        val ex =
                            AceSDKException(
                                "User token response failed. Http code: ${response.responseCode}",
                                response.exception,
                                response,
                            )
                        mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                    }
                } catch (e: Exception) {
                    response.exception = e.cause
                    val ex =
                        AceSDKException(
                            "User token response failed. Http code: ${response.responseCode}",
                            response.exception,
                            response,
                        )
                    mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                }
            }
        } catch (e: Exception) {
            // Catches only what is thrown synchronously before any callback runs, such as building
            // the token request or a completion call that throws on the blank-email path.
            // Exceptions inside callbacks are handled by their own catch blocks.
            val neMessage = e.message.toString()
            // An AceSDKException is passed on unchanged; any other exception is wrapped, and a
            // null message becomes the text "null" through toString().
            val aceSDKException = e as? AceSDKException ?: AceSDKException(neMessage, e)
            // On the main thread the error is thrown straight to the caller instead of reaching
            // the completion; on any other thread it is posted as a failure.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                throw aceSDKException
            } else {
                mainThreadHandler.post(PrivacyFailureRunnable(completion, aceSDKException))
            }
        }
    }

    /**
     * Runs the same token stage as getPrivacyData, then hands the token to updateUserField.
     */
    override fun updatePrivacyData(
        isSelected: Boolean,
        completion: (Result<Boolean>) -> Unit,
    ) {
        val userEmail = email
        try {
            if (userEmail.isNullOrBlank()) {
                completion(Result.failure(AceSDKException("Email is null or empty")))
                return
            }
            authRequest(executorService, userEmail).response { response ->
                try {
                    val body = response.body
                    if (body != null && response.success) {
                        val userToken = HttpRequest.json.decodeFromString<AceToken>(body)
                        if (response.success && userToken?.accessToken != null) {
                            val accessToken = userToken.accessToken
                            // From here on, updateUserField alone posts the completion for every
                            // outcome.
                            updateUserField(
                                isSelected,
                                accessToken,
                                completion,
                            )
                        } else {
                            val ex =
                                AceSDKException(
                                    "User token response failed. Http code: ${response.responseCode}",
                                    response.exception,
                                    response,
                                )
                            mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                        }
                    } else {
                        response.success
                        val ex =
                            AceSDKException(
                                "User token response failed. Http code: ${response.responseCode}",
                                response.exception,
                                response,
                            )
                        mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                    }
                } catch (e: Exception) {
                    response.exception = e.cause
                    val ex =
                        AceSDKException(
                            "User token response failed. Http code: ${response.responseCode}",
                            response.exception,
                            response,
                        )
                    mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                }
            }
        } catch (e: Exception) {
            val neMessage = e.message.toString()
            val aceSDKException = e as? AceSDKException ?: AceSDKException(neMessage, e)
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                throw aceSDKException
            } else {
                mainThreadHandler.post(PrivacyFailureRunnable(completion, aceSDKException))
            }
        }
    }

    /**
     * Fetches the current user, changes its consent field and PUTs the whole user back. On success
     * it reports the requested isSelected value, not a value read back from the server.
     */
    @Throws(AceSDKException::class, MalformedURLException::class, URISyntaxException::class)
    private fun updateUserField(
        isSelected: Boolean,
        accessToken: String,
        completion: (Result<Boolean>) -> Unit,
    ) {
        val userRequest = userRequest(accessToken, executorService)
        userRequest.response { response ->
            try {
                val body = response.body
                if (body != null && response.success) {
                    // A decode error here is caught below, and that catch stores the exception
                    // itself on the response.
                    val userResponse = HttpRequest.json.decodeFromString<AceUser>(body)
                    if (response.success && userResponse != null) {
                        // Changes only the consent field, so every other field of the fetched user
                        // is sent back as received.
                        val updatedUserField = updateOneTrustUserField(userResponse, isSelected)
                        val updateUserRequest =
                            updateUserRequest(accessToken, updatedUserField, executorService)
                        updateUserRequest
                            .response { updateResponse ->
                                if (updateResponse.success) {
                                    // Success echoes the value that was written.
                                    mainThreadHandler.post(PrivacySuccessRunnable(completion, isSelected))
                                } else {
                                    // The PUT failed; a failed PUT reports through
                                    // PrivacyErrorRunnable, while a failed user fetch in this
                                    // method uses PrivacyFailureRunnable.
                                    val ex =
                                        AceSDKException(
                                            "User update response failed. Http code: ${updateResponse.responseCode}",
                                            updateResponse.exception,
                                            updateResponse,
                                        )
                                    mainThreadHandler.post(PrivacyErrorRunnable(completion, ex))
                                }
                            }
                    } else {
                        // Here the cause of the response's exception is wrapped, not the exception
                        // itself as the token stage does.
                        val ex =
                            AceSDKException(
                                "User response failed. Http code: ${response.responseCode}",
                                response.exception?.cause,
                                response,
                            )
                        mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                    }
                } else {
                    response.success
                    val ex =
                        AceSDKException(
                            "User response failed. Http code: ${response.responseCode}",
                            response.exception?.cause,
                            response,
                        )
                    mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
                }
            } catch (e: Exception) {
                response.exception = e
                val ec = response.exception
                val ex =
                    AceSDKException(
                        "User response failed. Http code: ${response.responseCode}",
                        ec,
                        response,
                    )
                mainThreadHandler.post(PrivacyFailureRunnable(completion, ex))
            }
        }
    }

    /**
     * Builds a password-grant token request with the email as username and the client credentials
     * from config. The form content type tells the server to read params as form fields.
     */
    private fun authRequest(
        executorService: ExecutorService,
        email: String,
    ): HttpRequest {
        // The realm path is appended to the auth base URL from config.
        val url = config.getAuthUrl("/auth/realms/spectre/protocol/openid-connect/token").toString()
        val headers =
            mapOf(
                "accept" to "application/json",
                "content-type" to "application/x-www-form-urlencoded; charset=utf-8",
            )
        val params =
            mapOf(
                "username" to email,
                "password" to "",
                "grant_type" to "password",
                "client_id" to config.getClientId(),
                "client_secret" to config.getClientSecret(),
            )
        // The params map is passed separately from any body; how it is encoded is left to
        // HttpRequest.
        return HttpRequest(url, Method.POST, headers, params, executorService = executorService)
    }

    @Throws(AceSDKException::class, MalformedURLException::class, URISyntaxException::class)
    private fun userRequest(
        accessToken: String,
        executorService: ExecutorService,
    ): HttpRequest {
        // No method is given, so the GET relies on HttpRequest's default.
        val url = config.getApiUrl("/order/user/current").toString()
        val headers =
            mapOf(
                "accept" to "application/json",
                "content-type" to "application/json",
                "authorization" to "Bearer $accessToken",
            )
        // Both getPrivacyData and updateUserField use this request to load the user whose custom
        // fields hold the flag.
        return HttpRequest(url, headers = headers, executorService = executorService)
    }

    @Throws(AceSDKException::class, MalformedURLException::class, URISyntaxException::class)
    private fun updateUserRequest(
        accessToken: String,
        httpRequestUser: AceUser,
        executorService: ExecutorService,
    ): HttpRequest {
        val url = config.getApiUrl("/order/user").toString()
        // With encodeDefaults set, properties still at their default values are written too, so
        // the PUT carries the full user object.
        val body = Json { encodeDefaults = true }.encodeToString(httpRequestUser)
        val headers =
            mapOf(
                "accept" to "application/json",
                "content-type" to "application/json",
                "authorization" to "Bearer $accessToken",
            )
        // The serialized user is sent as the PUT body to the user endpoint.
        return HttpRequest(
            url,
            Method.PUT,
            headers = headers,
            body = body,
            executorService = executorService,
        )
    }

    // Replaces the OneTrust custom field if present, otherwise appends it.
    private fun updateOneTrustUserField(
        httpRequestUser: AceUser,
        isOneTrustSelected: Boolean,
    ): AceUser {
        // The flag is stored as a JSON boolean primitive, which is the form getPrivacyData reads
        // with booleanOrNull.
        val acceptedCustomField =
            AceCustomField(
                name = oneTrustKey,
                value = JsonPrimitive(isOneTrustSelected),
            )
        val customFields = httpRequestUser.customFields
        // Only the first field with this name is found, so any later duplicates stay as they are.
        val idx = customFields.indexOfFirst { it.name == oneTrustKey }
        if (idx >= 0) {
            // Example: [a, onetrustsetting=false] with true becomes [a, onetrustsetting=true], and
            // [a] becomes [a, onetrustsetting=true]. The list is changed in place, so the input
            // user sees the change as well.
            customFields[idx] = acceptedCustomField
        } else {
            customFields.add(acceptedCustomField)
        }
        // The copy reuses the same list instance that was just changed.
        return httpRequestUser.copy(customFields = customFields)
    }

    /**
     * Carries a boolean to the completion; it is posted to the main handler so the completion runs
     * on the main thread.
     */
    internal class PrivacySuccessRunnable(
        private val completion: (Result<Boolean>) -> Unit,
        private val isOneTrustSelected: Boolean,
    ) : Runnable {
        override fun run() = completion(Result.success(isOneTrustSelected))
    }

    /**
     * Used for token-stage errors in both flows and for user-fetch errors in updateUserField.
     */
    private class PrivacyFailureRunnable(
        private val completion: (Result<Boolean>) -> Unit,
        private val exception: AceSDKException,
    ) : Runnable {
        override fun run() = completion(Result.failure(exception))
    }

    /**
     * Used for user-fetch errors in getPrivacyData and for a failed PUT. It produces the same
     * Result.failure as PrivacyFailureRunnable, so callers cannot tell the two apart.
     */
    private class PrivacyErrorRunnable(
        private val completion: (Result<Boolean>) -> Unit,
        private val exception: AceSDKException,
    ) : Runnable {
        override fun run() = completion(Result.failure(exception))
    }
}
