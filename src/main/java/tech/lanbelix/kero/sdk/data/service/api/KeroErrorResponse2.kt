/*
 * Serializable error body holding a nullable list of errors, each with a nullable message.
 */
package tech.lanbelix.kero.sdk.data.service.api

import kotlinx.serialization.Serializable

@Serializable
internal class KeroErrorResponse2(
    val error: List<Error>?,
) {
    @Serializable
    internal class Error(
        val message: String?,
    )
}
