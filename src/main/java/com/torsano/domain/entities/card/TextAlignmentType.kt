/*
 * Lists the card text alignments, where each SerialName equals its type string, so serialized and
 * stored names match.
 */
package com.torsano.domain.entities.card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization defaults, decoding any name other than these three fails.
 */
@Serializable
@Suppress("EnumNaming")
enum class TextAlignmentType(val type: String) {
    @SerialName("left")
    LEFT("left"),

    @SerialName("center")
    CENTER("center"),

    @SerialName("right")
    RIGHT("right"),

}
