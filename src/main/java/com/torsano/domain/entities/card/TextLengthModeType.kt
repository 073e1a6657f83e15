/*
 * Lists how card text handles its length, serialized under the same lower-case names as the type
 * strings.
 */
package com.torsano.domain.entities.card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Suppress("EnumNaming")
enum class TextLengthModeType(val type: String) {
    @SerialName("resize")
    RESIZE("resize"),

    @SerialName("truncate")
    TRUNCATE("truncate"),
}
