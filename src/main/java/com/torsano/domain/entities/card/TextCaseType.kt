/*
 * Lists the card text cases, where the unset case is written as "default" and not as its constant
 * name.
 */
package com.torsano.domain.entities.card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Suppress("EnumNaming")
enum class TextCaseType(val type: String) {
    @SerialName("upper")
    UPPERCASE("upper"),

    @SerialName("lower")
    LOWERCASE("lower"),

    @SerialName("default")
    UNSPECIFIED("default"),
}
