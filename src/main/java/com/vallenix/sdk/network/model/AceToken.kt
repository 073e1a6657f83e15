/*
 * Kotlinx-serializable holder for a token read from the JSON key access_token.
 */
package com.vallenix.sdk.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AceToken(
    @SerialName("access_token")
    val accessToken: String?,
)
